/*
 * Drives MultiDispatchHandler's Play services calls against in-process Binder stubs reached
 * through their proxies. A cloud messaging request sends client metadata and completes a
 * TaskCompletion with the answer or an ApiException. Location-callback registration follows the
 * client's ApiFeature version: version 1 sends the old and new transports as transaction 88, while
 * version 0 uses 59 and reuses one transport with the new holder swapped in.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudmessaging.CloudMessagingService;
import cloudmessaging.MessagingClient;
import cloudmessaging.MessagingRpc;
import cloudmessaging.MessagingServiceProxy;
import features.ApiFeature;
import gmsbase.ListenerHolder;
import gmsbase.ListenerKey;
import location.ListenerState;
import location.ListenerTransport;
import location.LocationClient;
import location.LocationService;
import location.LocationServiceProxy;
import metadata.ClientMetadata;
import tasks.TaskCompletion;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesJobsTest {
    /**
     * One listener object serves every registration in a test, so repeated registrations build
     * equal ListenerKeys and land on the same client entry.
     */
    private final Object listener = new Object();
    private final LocationService locationService = new LocationService();
    private final LocationRequest request = new LocationRequest.Builder(1000L).build();

    /**
     * Registers a fresh holder and state for the shared listener and waits for the task. It then
     * checks that the stub got the 1000 ms interval and the key's id string, and returns the state
     * so tests can compare transports and holders.
     */
    private ListenerState register(LocationClient client) throws Exception {
        ListenerHolder holder = new ListenerHolder();
        holder.listenerKey = new ListenerKey(listener, "LocationCallback");
        ListenerState state = new ListenerState();
        state.holder = holder;
        TaskCompletion task = new TaskCompletion();
        new MultiDispatchHandler(0, request, state).accept(client, task);
        assertNull(task.get());
        assertEquals(1000L, locationService.request.getIntervalMillis());
        assertEquals(holder.listenerKey.toIdString(), locationService.listenerId);
        return state;
    }

    @Test
    public void cloudMessagingCallCarriesMetadataAndCompletesWithTheAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's package info sets the app's versionCode, which the request must carry as
        // the client version.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 42;
        CloudMessagingService service = new CloudMessagingService();
        MessagingClient client = new MessagingClient(new MessagingServiceProxy(service));
        MultiDispatchHandler call = new MultiDispatchHandler(4, new ClientMetadata(), new MessagingRpc(context));
        TaskCompletion task = new TaskCompletion();

        call.accept(client, task);

        assertEquals(42, service.clientVersion);
        assertFalse(service.options.enabled);
        assertEquals(42, ((Bundle) task.get()).getInt("clientVersion"));
        // The same handler is reused. Once the stub reports status 13, the task fails and get
        // wraps an ApiException with that status.
        service.failureStatus = 13;
        TaskCompletion failed = new TaskCompletion();
        call.accept(client, failed);
        ExecutionException error = assertThrows(ExecutionException.class, failed::get);
        assertEquals(13, ((ApiException) error.getCause()).getStatusCode());
    }

    @Test
    public void callbackRegistrationSendsOldAndNewTransport() throws Exception {
        LocationClient client = new LocationClient(new LocationServiceProxy(locationService),
                new ApiFeature[] {new ApiFeature("other", 5), new ApiFeature("location_updates_with_callback", 1)});

        ListenerState first = register(client);
        ListenerTransport firstTransport = (ListenerTransport) locationService.transport;
        register(client);

        // The second registration, with the feature at version 1, goes out as transaction 88
        // naming the first transport as the old one. The first transport still points at the first
        // state, and the client's map now holds the new transport.
        assertEquals(88, locationService.lastCode);
        assertSame(first, firstTransport.state);
        assertSame(firstTransport, locationService.oldTransport);
        ListenerKey key = new ListenerKey(listener, "LocationCallback");
        assertSame(locationService.transport, client.listeners.get(key));
    }

    @Test
    public void olderRegistrationReusesTheTransportWithItsHolderSwapped() throws Exception {
        LocationClient client = new LocationClient(new LocationServiceProxy(locationService),
                new ApiFeature[] {new ApiFeature("location_updates_with_callback", 0)});

        ListenerState first = register(client);
        ListenerHolder firstHolder = first.getListenerHolder();
        ListenerTransport transport = (ListenerTransport) locationService.transport;
        ListenerState second = register(client);

        // With the feature at version 0 the call is transaction 59, and the first transport is
        // sent again and kept in the map. The first state now shares the second holder, and the
        // replaced holder's key is cleared.
        assertEquals(59, locationService.lastCode);
        assertSame(transport, locationService.transport);
        assertSame(transport, client.listeners.get(new ListenerKey(listener, "LocationCallback")));
        assertSame(second.holder, first.holder);
        assertNull(firstHolder.listenerKey);
    }
}
