/*
 * Robolectric tests for the camera-side MultiDispatchHandler variants, each built from a shared
 * InstanceManager. Where objects must be announced, they also use an EngineMessenger that records
 * outgoing messages per channel. Tests register instances with addDartInstance, call a handler
 * method with identifiers, and then check the manager's contents and the create messages sent.
 * JUnit builds a fresh test object per method, so identifiers and recordings never carry across
 * tests.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.util.Size;
import android.view.Display;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.MutableLiveData;
import camerabase.CameraSelector;
import camerabase.CanceledOperationException;
import camerabase.FocusMeteringResult;
import camerabase.ImageCapture;
import camerabase.ImageFrame;
import camerabase.MeteringPoint;
import camerabase.SurfaceRequest;
import camerasupport.CameraDetails;
import camerasupport.ImageCaptureOptions;
import camerasupport.ImageOutputOptions;
import camerasupport.ManagedEntry;
import capture.CaptureBuilder;
import holders.ValueHolder;
import imaging.Plane;
import messaging.EngineMessenger;
import messaging.StandardCodec;
import pigeon.CodecHolder;
import pigeon.ContextHolder;
import pigeon.InstanceManager;
import pigeon.ResultCallback;
import pigeon.SizeData;
import pigeon.TypeData;
import replies.NoOpReply;
import resolution.ResolutionSelector;
import resolution.ResolutionStrategy;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    private final InstanceManager instanceManager = new InstanceManager();
    private final EngineMessenger messenger = new EngineMessenger();
    /**
     * Used by the tests whose calls need only the instance manager.
     */
    private final MultiDispatchHandler handler = new MultiDispatchHandler(instanceManager, 0);

    private List<ByteBuffer> sent(String api) {
        // Each pigeon API's create messages are recorded under a channel named after the API, so
        // the list size counts announcements.
        return messenger.sent.get("dev.flutter.pigeon." + api + ".create");
    }

    @Test
    public void focusMeteringResultIsAnnouncedOnceAndErrorsAreSplit() {
        // The holder comes from a handler built with the messenger and the manager, so results are
        // announced on the recorded channel.
        ValueHolder holder = (ValueHolder) new MultiDispatchHandler(messenger, instanceManager, (Activity) null).secondary;
        List<Object> outcomes = new ArrayList<>();
        MultiDispatchHandler callback = new MultiDispatchHandler(10, holder, new ResultCallback() {
            @Override
            public void success(Object result) {
                outcomes.add(result);
            }

            @Override
            public void error(Throwable error) {
                outcomes.add(error);
            }
        });
        FocusMeteringResult result = new FocusMeteringResult();

        callback.handleResult(result);
        callback.handleResult(result);
        // Both results yield the same identifier, yet only one create message is sent for the
        // object.
        Long identifier = instanceManager.getIdentifier(result);
        assertEquals(Arrays.asList(identifier, identifier), outcomes);
        assertEquals(1, sent("FocusMeteringResultFlutterApi").size());
        // The create message is a list holding only the identifier.
        assertEquals(Arrays.asList(identifier), new StandardCodec().decode(sent("FocusMeteringResultFlutterApi").get(0)));

        IllegalStateException failure = new IllegalStateException();
        callback.handleError(new CanceledOperationException());
        callback.handleError(failure);
        // A CanceledOperationException reaches the callback as null, while any other error arrives
        // as the same object.
        assertEquals(Arrays.asList(identifier, identifier, null, failure), outcomes);
    }

    @Test
    public void previewSurfaceIsProvidedAndReleasedByTheCallback() throws Exception {
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480));
        new MultiDispatchHandler(0, null, new SurfaceTexture(0)).attachPreviewSurface(request);

        assertTrue(request.surface.isValid());
        request.releaseSurface();
        // Release happens asynchronously, so the loop polls for at most 500 × 10 ms, five seconds,
        // before the final check.
        for (int i = 0; i < 500 && request.surface.isValid(); i++) {
            Thread.sleep(10);
        }
        assertFalse(request.surface.isValid());
    }

    @Test
    public void liveDataIsAnnouncedOnceWithItsType() {
        MultiDispatchHandler observer = new MultiDispatchHandler(messenger, instanceManager, 17);
        MutableLiveData<Object> liveData = new MutableLiveData<>();

        observer.observeLiveData(liveData, new NoOpReply(0));
        // Observing the same LiveData twice announces it only once.
        observer.observeLiveData(liveData, new NoOpReply(0));

        assertEquals(1, sent("LiveDataFlutterApi").size());
        // Decoded with CodecHolder.codec because the second element is a TypeData, whose type byte
        // plain StandardCodec rejects.
        List<?> message = (List<?>) CodecHolder.codec.decode(sent("LiveDataFlutterApi").get(0));
        assertEquals(instanceManager.getIdentifier(liveData), message.get(0));
        assertEquals(1, ((TypeData) message.get(1)).value);
    }

    @Test
    public void resolutionStrategyNeedsABoundSizeForAFallbackRule() {
        SizeData size = new SizeData();
        size.width = 640L;
        size.height = 480L;

        handler.setResolutionStrategy(1L, null, null);
        handler.setResolutionStrategy(2L, size, 3L);

        // With no bound size and no rule, DEFAULT itself is stored; a rule without a bound size is
        // rejected with IllegalArgumentException.
        assertSame(ResolutionStrategy.DEFAULT, instanceManager.getInstance(1L));
        ResolutionStrategy strategy = (ResolutionStrategy) instanceManager.getInstance(2L);
        assertEquals(new Size(640, 480), strategy.boundSize);
        assertEquals(3, strategy.fallbackRule);
        assertThrows(IllegalArgumentException.class, () -> handler.setResolutionStrategy(3L, null, 3L));
    }

    @Test
    public void focusPointTakesGivenOrDefaultSize() {
        MultiDispatchHandler pointHandler = new MultiDispatchHandler(instanceManager, 18);
        Context context = RuntimeEnvironment.getApplication();
        // The point handler gets its display through the context placed in its ContextHolder, here
        // one bound to the default display.
        Display display = context.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
        ((ContextHolder) pointHandler.secondary).context = context.createDisplayContext(display);
        instanceManager.addDartInstance(1L, new CameraDetails(1));

        pointHandler.setFocusPoint(2L, 0.25, 0.75, null, 1L);
        pointHandler.setFocusPoint(3L, 0.5, 0.5, 0.3, 1L);

        MeteringPoint point = (MeteringPoint) instanceManager.getInstance(2L);
        assertEquals(0.25f, point.x, 0f);
        assertEquals(0.75f, point.y, 0f);
        // A null size gives 0.15, and the given double 0.3 is stored as a float, hence the
        // tolerance on the next check.
        assertEquals(0.15f, point.size, 0f);
        assertEquals(0.3f, ((MeteringPoint) instanceManager.getInstance(3L)).size, 1e-6f);
    }

    @Test
    public void lensFacingGivesOneFilterOrNone() {
        handler.setLensFacing(1L, 0L);
        handler.setLensFacing(2L, null);

        assertEquals(1, ((CameraSelector) instanceManager.getInstance(1L)).lensFilters.size());
        assertTrue(((CameraSelector) instanceManager.getInstance(2L)).lensFilters.isEmpty());
        // A lens facing of 0 yields one filter, null yields none, and -1 throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> handler.setLensFacing(3L, -1L));
    }

    @Test
    public void captureOptionsHoldOnlyWhatIsGiven() {
        ResolutionSelector selector = new ResolutionSelector();
        instanceManager.addDartInstance(5L, selector);

        handler.setCaptureOptions(1L, 3L, 1L, 5L);
        handler.setCaptureOptions(2L, null, null, null);

        ImageCapture full = (ImageCapture) instanceManager.getInstance(1L);
        assertEquals(3, full.options.retrieveOption(ImageOutputOptions.OPTION_TARGET_ROTATION));
        assertEquals(1, full.options.retrieveOption(ImageCaptureOptions.OPTION_FLASH_MODE));
        assertSame(selector, full.options.retrieveOption(ImageOutputOptions.OPTION_RESOLUTION_SELECTOR));
        // Given values appear in the options, and the flash mode also in the field; without them
        // the options stay empty and flashMode reads 2.
        assertEquals(1, full.flashMode);
        ImageCapture plain = (ImageCapture) instanceManager.getInstance(2L);
        assertNull(plain.options.retrieveOption(ImageOutputOptions.OPTION_TARGET_ROTATION));
        assertNull(plain.options.retrieveOption(ImageCaptureOptions.OPTION_FLASH_MODE));
        assertEquals(2, plain.flashMode);
        // An unregistered selector identifier fails with NullPointerException rather than being
        // skipped.
        assertThrows(NullPointerException.class, () -> handler.setCaptureOptions(3L, null, null, 99L));
    }

    @Test
    public void cameraInfosAreFilteredBySelectorInOrder() {
        handler.setLensFacing(1L, 1L);
        instanceManager.addDartInstance(10L, new CameraDetails(1));
        instanceManager.addDartInstance(11L, new CameraDetails(0));
        instanceManager.addDartInstance(12L, new CameraDetails(1));

        // Only infos whose CameraDetails match the selector's lens facing survive, in the order
        // given: 12 and 10 pass and 11 is dropped. An unknown identifier throws.
        assertEquals(Arrays.asList(12L, 10L), handler.resolveCameraInfos(1L, Arrays.asList(12L, 11L, 10L)));
        assertThrows(NullPointerException.class, () -> handler.resolveCameraInfos(1L, Arrays.asList(10L, 99L)));
    }

    @Test
    public void flashModeIsStoredAndApplied() {
        instanceManager.addDartInstance(1L, new CaptureBuilder(2).build());

        handler.setFlashMode(1L, 0L);

        ImageCapture capture = (ImageCapture) instanceManager.getInstance(1L);
        assertEquals(0, capture.flashMode);
        // Setting the flash mode updates both the stored field and the options entry.
        assertEquals(0, capture.options.retrieveOption(ImageCaptureOptions.OPTION_FLASH_MODE));
        IllegalArgumentException error =
                assertThrows(IllegalArgumentException.class, () -> handler.setFlashMode(1L, 3L));
        // A mode outside the accepted set fails, and the rejected value appears in the message.
        assertEquals("Invalid flash mode: 3", error.getMessage());
    }

    @Test
    public void planesAreAnnouncedOnceAndReturnedInOrder() {
        MultiDispatchHandler planeHandler = new MultiDispatchHandler(messenger, instanceManager, 16);
        Plane first = new Plane(ByteBuffer.wrap(new byte[] {1, 2}), 2, 1);
        Plane second = new Plane(ByteBuffer.wrap(new byte[] {3}), 1, 1);
        instanceManager.addDartInstance(1L, new ImageFrame(new Plane[] {first, second}));

        // Planes get host identifiers from the counter, 65536 and then 65537, and a second call
        // returns the same identifiers.
        List<Long> expected = Arrays.asList(65536L, 65537L);
        assertEquals(expected, planeHandler.getPlanes(1L));
        assertEquals(expected, planeHandler.getPlanes(1L));

        // There are two create messages in all, one per plane, so the second getPlanes call
        // announces nothing.
        assertEquals(2, sent("PlaneProxyFlutterApi").size());
        List<?> message = (List<?>) new StandardCodec().decode(sent("PlaneProxyFlutterApi").get(0));
        assertEquals(65536L, message.get(0));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) message.get(1));
        // Each message lists the identifier, then the plane's bytes, then the two numbers given to
        // Plane, as longs.
        assertEquals(Arrays.asList(2L, 1L), message.subList(2, 4));
    }

    @Test
    public void entryLookupNeedsARegisteredIdentifier() {
        ManagedEntry entry = new ManagedEntry();
        instanceManager.addDartInstance(1L, entry);

        assertSame(entry, handler.lookupEntry(1L));
        // An unregistered identifier fails with NullPointerException instead of returning null.
        assertThrows(NullPointerException.class, () -> handler.lookupEntry(2L));
    }
}
