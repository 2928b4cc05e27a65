/*
 * Resolves a requested data-access interface to an implementation class, then has a Guice injector
 * build that implementation. A static table, filled once when the class loads, pairs each
 * interface with its implementation. Each controller creates its own injector from an
 * HttpDataAccessModule that carries the application, server context, version, user agent,
 * encoding, mode flag and server version. So implementations get the shared HTTP client and XML
 * parser that module provides. Callers pass an interface class to getInstance and cast the
 * returned Object.
 */
package jp.selrerex.android.data;

import android.app.Application;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.account.AccountServiceImpl;
import jp.selrerex.common.data.folder.AddressApi;
import jp.selrerex.common.data.folder.AddressService;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthClient;
import jp.selrerex.common.data.auth.IcCardAuthApi;
import jp.selrerex.common.data.auth.IcCardAuthClient;
import jp.selrerex.common.data.auth2.AuthService;
import jp.selrerex.common.data.bookmark.BookmarkApi;
import jp.selrerex.common.data.bookmark.WebBrowserClient;
import jp.selrerex.common.data.calendar.ScheduleClient;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryClient;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.CardServiceImpl;
import jp.selrerex.common.data.config.ConfigService;
import jp.selrerex.common.data.config.ConfigServiceImpl;
import jp.selrerex.common.data.convert.FileConvertClient;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.CrmServiceClient;
import jp.selrerex.common.data.filemanager.FileManagerImpl;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.DraftMailService;
import jp.selrerex.common.data.mail.ExchangeMailClient;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.ImapMailClient;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailService2;
import jp.selrerex.common.data.mail.NewMailService;
import jp.selrerex.common.data.mail.NewMailServiceImpl;
import jp.selrerex.common.data.mail.NotesClient;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopClient;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.data.mail.SvgtMailRepository;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.MssServiceClient;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicService;
import jp.selrerex.common.data.preference.PreferenceClient;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.resource.IconDataAccess;
import jp.selrerex.common.data.resource.ResourceServiceImpl;
import jp.selrerex.common.data.schedule.RabbitRequest;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.service.ServiceClient;
import jp.selrerex.common.data.service.ServiceDataAccess;
import jp.selrerex.common.data.terminal.TerminalApiClient;
import jp.selrerex.common.data.terminal.TerminalDataAccess;

/**
 * インターフェースに対応する実装クラスを選択するコントローラー
 */
public class DataAccessController {

    /**
     * Each controller has its own injector, and the module settings are fixed when it is built.
     */
    private final Injector mInjector;
    /**
     * Raw map from interface Class to implementation Class. It is static, so every controller
     * shares one table.
     */
    static private Map sMap;
    public DataAccessController(Application application, String encoding, String version, String contextUri, String userAgent, boolean mcforgwMode, String serverVersion) {
        // The arguments are reordered to match the module's constructor, which takes contextUri
        // before version and userAgent, and puts encoding after them.
        mInjector = Guice.createInjector(new HttpDataAccessModule(application, contextUri, version, userAgent, encoding, mcforgwMode, serverVersion));
    }
    /**
     * Only interfaces registered in the static block resolve. For any other class, sMap.get
     * returns null, and that null is passed to the injector. The injector builds the mapped
     * implementation class, not the interface.
     */
    public Object getInstance(Class clazz) {
        return mInjector.getInstance((Class) sMap.get(clazz));
    }
    static {
        // Keys with the same simple name in different packages, such as the auth2 AuthClient and
        // the calendar ScheduleApi, are written fully qualified so they stay separate entries.
        sMap = new HashMap();
        sMap.put(AuthApi.class, AuthClient.class);
        sMap.put(IcCardAuthApi.class, IcCardAuthClient.class);
        sMap.put(AccountService.class, AccountServiceImpl.class);
        sMap.put(ServiceDataAccess.class, ServiceClient.class);
        sMap.put(PreferenceService.class, PreferenceClient.class);
        sMap.put(NewMailService.class, NewMailServiceImpl.class);
        sMap.put(MailService2.class, DraftMailService.class);
        sMap.put(ExchangeService.class, ExchangeMailClient.class);
        sMap.put(ImapActions.class, ImapMailClient.class);
        sMap.put(NotesService.class, NotesClient.class);
        sMap.put(PopService.class, PopClient.class);
        sMap.put(MailApiSettings.class, SvgtMailRepository.class);
        sMap.put(CardService.class, CardServiceImpl.class);
        sMap.put(CrmService.class, CrmServiceClient.class);
        sMap.put(MssDataAccess.class, MssServiceClient.class);
        sMap.put(BookmarkApi.class, WebBrowserClient.class);
        sMap.put(ScheduleApi.class, RabbitRequest.class);
        sMap.put(PassLogicApi.class, PassLogicService.class);
        sMap.put(AuthService.class, jp.selrerex.common.data.auth2.AuthClient.class);
        sMap.put(FileManagerService.class, FileManagerImpl.class);
        sMap.put(ConfigService.class, ConfigServiceImpl.class);
        sMap.put(jp.selrerex.common.data.calendar.ScheduleApi.class, ScheduleClient.class);
        sMap.put(TerminalDataAccess.class, TerminalApiClient.class);
        sMap.put(FileConverter.class, FileConvertClient.class);
        sMap.put(CallHistoryApi.class, CallHistoryClient.class);
        sMap.put(IconDataAccess.class, ResourceServiceImpl.class);
        sMap.put(AddressApi.class, AddressService.class);
        try {
            // Both classes are loaded by name in a single put. If either one is missing, the
            // exception is logged and only this pair is left out, while the entries above remain.
            sMap.put(Class.forName("jp.selrerex.common.a.a.a.a"), Class.forName("jp.selrerex.common.a.a.a.b"));
        } catch (ClassNotFoundException e) {
            PerformanceTimer.err(e);
        }
    }
}
