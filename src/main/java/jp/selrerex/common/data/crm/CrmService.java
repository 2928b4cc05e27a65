/*
 * Declares the operations a caller can request. Each takes one request object and returns a typed
 * result, such as a list of entity objects, a workspace view, a menu or a grid. Failures are
 * reported through checked exceptions.
 */
package jp.selrerex.common.data.crm;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public interface CrmService {
	/**
	 * Shared constant for implementations; nothing in the interface reads it.
	 */
	public final static String ACTION_FILE = "Crm.do";

	public AppointmentList getScheduledObjectList(DateRangeParam request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	/**
	 * Unlike most operations here, this one and getAnnotationList do not declare
	 * ServiceUnavailableException. Callers therefore catch only the client and response errors.
	 */
	public EntityObjectList updateAnnotation(AnnotationListRequest req)
			throws ClientException, ResponseException;

	public EntityObjectList getAnnotationList(EntityObjectRequest request)
			throws ClientException, ResponseException;

	/**
	 * getEntityObjects, findEntityObjects and getAssocEntityObjects take the same request type and
	 * return EntityObjectList. One request built with EntityObjectRequest's chained setters can
	 * feed any of them.
	 */
	public EntityObjectList getEntityObjects(EntityObjectRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public ViewConfig getWorkspace(WorkspaceRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public EntityObjectList findEntityObjects(EntityObjectRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public NavigationMenu getSitemap(SimpleParam request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public AttributeGrid getGridXml(LookupParam request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public EntityObjectList getAssocEntityObjects(EntityObjectRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public EntityObjectList getTemplateList(EntityObjectRef2 request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public PresentationInfo getTemplateValue(EntityObjectRef2 tobj)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public UrlItem getMapList(EntityObjectLink urlInfo)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	/**
	 * createEmail, updateAndSendEmail and the detail and update operations all return a
	 * WorkspaceView, so callers can treat their results alike.
	 */
	public WorkspaceView createEmail(EntityObjectKey entKey)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public WorkspaceView updateAndSendEmail(EntityUpdateRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public WorkspaceView getEntityObjectDetailForm(EntityObjectRef request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public WorkspaceView getEntityObjectDetailView(EntityObjectRef request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	public WorkspaceView updateEntityObject(EntityUpdateRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;
}
