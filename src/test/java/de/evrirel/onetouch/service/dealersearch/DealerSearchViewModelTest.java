package de.evrirel.onetouch.service.dealersearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.service.DealerPOIViewModel;
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult;
import de.evrirel.onetouch.util.kotlin.Fail;
import de.ixmevex.audidealersearch.Dealer;
import de.ixmevex.audidealersearch.DealerSearch;
import de.ixmevex.audidealersearch.DealerSearchException;
import de.ixmevex.audidealersearch.Market;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;

/** The dealer search of the app against a dealer search service on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DealerSearchViewModelTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> requests = new ArrayList<>();
    private final List<AsyncCallbackResult<Dealer[], DealerSearchException>> results = new ArrayList<>();
    // The view model holds its observers weakly.
    private final DealerSearchViewModel.Observer observer = results::add;
    private HttpServer server;
    private int status = 200;
    private String body;
    private NavigationContext navigationContext;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(Uri.decode(exchange.getRequestURI().toString()));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Addresses are resolved by the platform geocoder, not by a web service.
        MarketManager.getInstance().storeMarketConfiguration(context, "{\"marketSupportsGoogleGeocoder\":false}");
        navigationContext = new NavigationContext(context, null);
    }

    @After
    public void tearDown() {
        navigationContext.shutdown();
        MarketManager.getInstance().storeMarketConfiguration(context, null);
        server.stop(0);
    }

    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    /**
     * Dealers near a place or in a town become dealer POIs with their address and service
     * categories; a failing search reaches the observers as a failure.
     */
    @Test
    public void findsDealersAsPointsOfInterest() throws Exception {
        BackendManager backendManager = BackendManager.getInstance();
        DealerSearch dealerSearch = new DealerSearch(new HttpClient(new WebRequestManager.Builder(context).build()),
                Uri.parse("http://127.0.0.1:" + server.getAddress().getPort()), "client-1", Market.GERMANY, DealerSearch.Brand.AUDI, null);
        UserAccount userAccount = new UserAccount(backendManager.getAudiConnector(), backendManager.getMbbConnector(), dealerSearch,
                MarketManager.getInstance());
        AudiPartnerDealerSearchViewModel viewModel = new AudiPartnerDealerSearchViewModel(userAccount, navigationContext);
        viewModel.addObserver(observer);
        body = "{\"partners\":[{\"kvpsid\":\"DEU01234\",\"name\":\"Audi Zentrum\",\"countryCode\":\"DEU\","
                + "\"address\":{\"latitude\":48.77,\"longitude\":11.42,\"street\":\"Main St 1\",\"zipCode\":\"85049\",\"city\":\"Ingolstadt\","
                + "\"display\":[\"Main St 1\",\"85049 Ingolstadt\"]},"
                + "\"services\":[\"sales\",\"service\",\"usedcars\"]}]}";

        viewModel.search(new DealerSearchViewModel.SearchQuery("Audi", "Ingolstadt", Coordinate.getCoordinate(48.76, 11.41)));
        awaitResults(1);
        assertTrue(requests.get(0), requests.get(0).contains("/geo?") && requests.get(0).contains("q=48.76,11.41"));
        DealerPOIViewModel dealer = viewModel.getSearchResult().get(0);
        assertEquals("Audi Zentrum", dealer.getTitle().get());
        assertEquals(48.77, dealer.getGeoCoordinate().get().getLatitude(), 1e-9);
        assertEquals("Main St 1, 85049 Ingolstadt", dealer.getFormattedAddress().get());
        // Services without a category (used cars) are left out.
        assertEquals(new HashSet<>(Arrays.asList(context.getString(R.string.dealersearch_services_category_sales_partner),
                context.getString(R.string.dealersearch_services_category_service_partner))), new HashSet<>(dealer.getDetails().get().getCategories()));

        viewModel.search(new DealerSearchViewModel.SearchQuery(null, "Ingolstadt", null));
        awaitResults(2);
        assertTrue(requests.get(1), requests.get(1).contains("Ingolstadt") && !requests.get(1).contains("/geo?"));

        status = 400;
        body = "{\"meta\":{\"returnCode\":\"SOMETHING_ELSE\"}}";
        viewModel.search(new DealerSearchViewModel.SearchQuery(null, "Ingolstadt", null));
        awaitResults(3);
        assertTrue(results.get(2) instanceof Fail);
    }
}
