/*
 * Serializable service record whose convert builds a ServiceItem from its fields. Each stored
 * ServiceFunction is converted in turn, and the icon id is set afterwards.
 */
package jp.selrerex.service.primary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.folder.ServiceFunction;
import jp.selrerex.common.data.service.ServiceItem;

public class ServiceItemRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mUri;
    private String mName;
    private String mIconId;
    private int mProviderNo;
    private int mServiceId;
    /**
     * Starts as an empty map, and this map reference itself is handed to the ServiceItem
     * constructor.
     */
    private Map mParams = new HashMap();
    private List mAvailableFunctions;

    public ServiceItemRecord() {
    }

    public ServiceItem convert() {
        ServiceItem item = new ServiceItem(mUri, mName, mProviderNo, mServiceId, mParams);
        // A null list leaves the item's functions unset, while an empty list sets an empty one.
        if (mAvailableFunctions != null) {
            List list = new ArrayList();
            for (Iterator i = mAvailableFunctions.iterator(); i.hasNext();) {
                // Every element must be a ServiceFunction, or this cast throws ClassCastException.
                ServiceFunction serviceParam = (ServiceFunction) i.next();
                list.add(serviceParam.convert());
            }
            item.setAvailableFunctions(list);
        }
        item.setIconId(mIconId);
        return item;
    }

}
