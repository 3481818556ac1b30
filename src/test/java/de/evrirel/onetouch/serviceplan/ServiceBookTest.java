package de.evrirel.onetouch.serviceplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import standin.keystore.AndroidKeyStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audiconnector.IdentityToken;
import de.ixmevex.audiconnector.Vehicle;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;
import de.ixmevex.audiconnector.markets.Market;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;

/** The service book of a vehicle from the identity backend on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookTest {

    private static final String BOOK = "/myaudi/service-book/v1/vehicles/WAUZZZ1/service-book";

    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    private HttpServer server;
    private AudiConnector connector;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new String[]{"404", "{}"});
            byte[] data = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        server.start();
        Uri base = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application context = RuntimeEnvironment.getApplication();
        connector = new AudiConnector(context, new HttpClient(new WebRequestManager.Builder(context).build()), "app", "1.0", base, base,
                Uri.parse(base + "auth/"), "client-1", base, "media-1", "serviceBookToken", new ScheduledExecutorServiceCompletionHandler(), null);
        connector.setCurrentMarket(new Market(new Country("Germany", "DE", Collections.<Language>emptyList(), null), new Language("German", "de")));
        answers.put("/auth/v1/token", new String[]{"200", "{\"access_token\":\"A1\",\"expires_in\":3600,\"refresh_token\":\"R1\",\"id_token\":\"ID1\"}"});
        LinkedBlockingQueue<Object> login = new LinkedBlockingQueue<>();
        connector.authenticate("user@example.org", "secret", new AsyncCallback<IdentityToken, AudiException>() {
            @Override
            public void onSuccess(IdentityToken result) {
                login.add(result);
            }

            @Override
            public void onError(AudiException error) {
                login.add(error);
            }
        });
        Object loggedIn = login.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(loggedIn), loggedIn instanceof IdentityToken);
    }

    @After
    public void tearDown() {
        connector.stop(true);
        server.stop(0);
    }

    private static String entry(String job, String date, String document) {
        return "\"jobDescription\":\"" + job + "\",\"jobNumber\":\"" + job + "-1\",\"odometerValue\":15000,\"odometerUnit\":\"KM\","
                + "\"serviceDate\":\"" + date + "\",\"serviceDocumentId\":\"" + document + "\"";
    }

    private static String document(String job, String date, String document) {
        return "{" + entry(job, date, document) + ",\"mobilityGuarantee\":true,\"dealer\":{\"name\":\"Audi Zentrum\",\"authorizedServicePartner\":true,"
                + "\"address\":{\"street\":\"Main St\",\"houseNumber\":\"1\",\"city\":\"Ingolstadt\",\"zipCode\":\"85049\",\"country\":\"DE\"}},"
                + "\"tasksList\":[{\"description\":\"Oil\",\"quantity\":5,\"quantityUnit\":\"l\"}]}";
    }

    private RefreshResult refresh(ServicePlanService service) throws InterruptedException {
        LinkedBlockingQueue<RefreshResult> results = new LinkedBlockingQueue<>();
        service.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, results::add);
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return results.poll();
    }

    /**
     * The service book lists each service with its document, newest first; when a document cannot
     * be loaded the refresh fails and the entries shown before stay.
     */
    @Test
    public void serviceBookShowsTheServicesWithTheirDocumentsNewestFirst() throws Exception {
        answers.put("/myaudi/recommended-maintenance-tasks/v1/vehicles/WAUZZZ1/recommended-maintenance-tasks", new String[]{"200", "{}"});
        answers.put(BOOK, new String[]{"200", "[{" + entry("Inspection", "2017-03-01T10:00:00Z", "D1") + "},{"
                + entry("Oil service", "2018-05-02T10:00:00Z", "D2") + "}]"});
        answers.put(BOOK + "/D1", new String[]{"200", document("Inspection", "2017-03-01T10:00:00Z", "D1")});
        answers.put(BOOK + "/D2", new String[]{"200", document("Oil service", "2018-05-02T10:00:00Z", "D2")});
        ServicePlanService service = new ServicePlanService(Vehicle.deserialize(new JSONObject("{\"csid\":\"c1\",\"vin\":\"WAUZZZ1\"}"), connector), null, null);
        ServiceBookEntriesViewModel viewModel = new ServiceBookEntriesViewModel(service);
        viewModel.viewAttached();

        assertTrue(!refresh(service).isFailed());
        // The view model hears of the loaded book right after the refresh's callback.
        for (int i = 0; i < 100 && viewModel.getServiceBookEntries().size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, viewModel.getServiceBookEntries().size());
        assertEquals("Oil service", viewModel.getServiceBookEntries().get(0).getJobDescription().get());
        assertEquals("Inspection", viewModel.getServiceBookEntries().get(1).getJobDescription().get());
        assertEquals("Audi Zentrum\nMain St 1\n85049 Ingolstadt", viewModel.getServiceBookEntries().get(0).getDealerNameWithAddress().get());

        answers.put(BOOK + "/D2", new String[]{"500", "{}"});
        assertTrue(refresh(service).isFailed());
        assertEquals(2, viewModel.getServiceBookEntries().size());
    }
}
