/*
 * Routes many unrelated callbacks through one class. The integer kind, fixed by the constructor,
 * picks the branch each interface method runs. The untyped primary and secondary slots hold the
 * objects that branch casts and uses. Branches cover several areas: camera host objects registered
 * in an InstanceManager and announced over pigeon BasicChannels, a loop that fills audio encoder
 * input buffers, message and method channel decoding, cloud messaging and location binder
 * transactions, a persisted installation JSON file guarded by a cross-process file lock, and a
 * search over child view bounds. Each method must be called on an instance built with the matching
 * kind and constructor, because the slot types are only checked by the casts.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.LiveData;

import com.google.android.gms.location.LocationRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import appinfo.AppHandle;
import audio.AudioReader;
import audio.AudioSource;
import audio.AudioStream;
import audio.AudioStreamException;
import audio.CallbackTask;
import audio.PacketInfo;
import audio.SilentAudioStream;
import binder.BinderProxy;
import binding.Binding;
import callbacks.ReplyCallback;
import callbacks.SurfaceReleaseCallback;
import camerabase.CameraSelector;
import camerabase.CanceledOperationException;
import camerabase.FocusMeteringResult;
import camerabase.ImageCapture;
import camerabase.ImageFrame;
import camerabase.MeteringPoint;
import camerabase.ResultValue;
import camerabase.SurfaceProvider;
import camerabase.SurfaceRequest;
import camerasupport.CameraDetails;
import camerasupport.ImageCaptureOptions;
import camerasupport.ImageOutputOptions;
import camerasupport.InstanceLookup;
import camerasupport.LensFacingFilter;
import camerasupport.ManagedEntry;
import camerasupport.MutableOptions;
import capture.CaptureBuilder;
import channels.BasicChannel;
import checks.Preconditions;
import cloudmessaging.MessagingCallback;
import cloudmessaging.MessagingClient;
import cloudmessaging.MessagingRpc;
import cloudmessaging.MessagingServiceProxy;
import collections.ArrayMapStore;
import completers.Completer;
import components.Component;
import components.ComponentHost;
import connection.ConnectionConfig;
import connection.ConnectionOptions;
import continuation.Continuation;
import encoding.BufferProvider;
import encoding.InputBuffer;
import enums.EnumInts;
import exchange.ExchangeSink;
import exchange.ExchangeSource;
import factories.ProxyFactory;
import features.ApiFeature;
import futures.FutureCallback;
import gmsbase.ListenerHolder;
import gmsbase.ListenerKey;
import gmsbase.RemoteCall;
import handlers.DelegateHandler;
import handlers.SharedHandler;
import holders.ValueHolder;
import imaging.Plane;
import installations.InstallationEntry;
import location.ListenerState;
import location.ListenerTransport;
import location.LocationClient;
import location.ParcelWriter;
import location.RequestWrapper;
import location.StatusCallback;
import location.UpdateArgs;
import location.UpdateCallback;
import location.UpdateRequest;
import logging.Logger;
import messaging.BinaryMessageHandler;
import messaging.BinaryMessenger;
import messaging.MessageHandler;
import messaging.MessageReply;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodChannel;
import messaging.MethodCodec;
import messaging.StandardCodec;
import metadata.ClientMetadata;
import metering.PointFactory;
import pigeon.ActivityHolder;
import pigeon.ApiRegistrar;
import pigeon.CodecHolder;
import pigeon.ContextHolder;
import pigeon.InstanceManager;
import pigeon.MessengerApi;
import pigeon.ReplyHandler;
import pigeon.ResultCallback;
import pigeon.SizeData;
import pigeon.TypeData;
import replies.NoOpReply;
import reply.BinaryReply;
import resolution.ResolutionSelector;
import resolution.ResolutionStrategy;
import results.MethodResultAdapter;
import sockets.SocketConnection;
import streams.Sink;
import streams.Source;
import streams.StreamPair;
import tasks.TaskCompletion;
import unnamed.Strings;
import wrappers.PackageManagerWrapper;
import wrappers.Wrappers;

/**
 * Multi-purpose handler; the {@code kind} field selects which behaviour each method runs.
 */
public final class MultiDispatchHandler
        implements BinaryMessageHandler,
                   MessageReply,
                   RemoteCall,
                   Continuation,
                   SurfaceProvider,
                   FutureCallback,
                   StreamPair,
                   Component {

    /**
     * Set once by a constructor and compared in the switch statements. Any value not listed in a
     * switch falls through to that switch's default branch.
     */
    public final int kind;

    /**
     * The meaning of both slots depends on kind and on which constructor filled them. Both are
     * public and mutable. getPersistedInstallationFile also writes primary lazily as a cache.
     */
    public Object primary;
    public Object secondary;

    /**
     * The type parameter is inferred as RuntimeException at the call site, and erasure makes the
     * cast a no-op at runtime. A checked Throwable therefore leaves accept unchanged without being
     * declared. Returning RuntimeException lets callers write throw sneakyThrow(e), so the
     * compiler treats the statement as terminating.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable ex) throws T {
        throw (T) ex;
    }

    public static SharedHandler cachedHelper;

    /**
     * Success path of the future callback. Branch 10 reports a focus metering result, branch 22
     * completes a Completer, and every other kind hands an encoder input buffer to the audio read
     * loop.
     */
    @Override
    public void handleResult(Object value) {
        switch (kind) {
            case 10: {
                        // In this branch secondary is a ValueHolder laid out as the kind 11
                        // constructor fills it: second is the messenger and third is the
                        // InstanceManager. primary is the ResultCallback that answers the caller.
                        FocusMeteringResult focusResult = (FocusMeteringResult) value;
                        ValueHolder pigeonContext = (ValueHolder) this.secondary;
                        BinaryMessenger binaryMessenger = (BinaryMessenger) pigeonContext.second;
                        InstanceManager pigeonHelper = (InstanceManager) pigeonContext.third;

                        NoOpReply reply = new NoOpReply(10);
                        // The result is announced only the first time it is seen. addHostInstance
                        // assigns a new identifier, and the create message carries that single
                        // identifier. A result that is already registered skips the message and
                        // reuses its existing identifier.
                        if (!pigeonHelper.containsInstance(focusResult)) {
                            Long identifier = pigeonHelper.addHostInstance(focusResult);
                            new BasicChannel(
                                            binaryMessenger,
                                            "dev.flutter.pigeon.FocusMeteringResultFlutterApi.create",
                                            new StandardCodec(),
                                            null)
                                    .send(
                                            new ArrayList<>(Collections.singletonList(identifier)),
                                            new ReplyCallback(25, reply));
                        }

                        ResultCallback callbackHelper = (ResultCallback) this.primary;
                        // getIdentifier finds the result on both paths, because it was either just
                        // added or already present.
                        callbackHelper.success(pigeonHelper.getIdentifier(focusResult));
                    } return;
            case 22: {
                        // The value passed in is not read here; the Completer receives the
                        // ResultValue stored in secondary.
                        Completer completer = (Completer) this.primary;
                        ResultValue state = (ResultValue) this.secondary;
                        completer.set(state);
                    } return;
            default: {
                        // primary is the BufferProvider that issued this buffer and secondary is
                        // the shared AudioSource state. Each buffer that reaches this branch is
                        // either submitted or canceled.
                        InputBuffer inputBuffer = (InputBuffer) value;
                        AudioSource state = (AudioSource) this.secondary;
                        SilentAudioStream silentStream = state.silentStream;
                        AudioReader dataSource = silentStream;
                        AudioStream audioStream = state.audioStream;
                        BufferProvider bufferProvider = (BufferProvider) this.primary;
                        // This cancel path does not call sendNextRequest, so a stopped source or a
                        // replaced provider ends the request chain.
                        if (!state.started || state.bufferProvider != bufferProvider) {
                            // Not started, or the buffer comes from another provider: cancel it.
                            inputBuffer.cancel();
                        } else {
                            // While retrying, data comes from the silent stream. On each buffer,
                            // once retryInterval nanoseconds have passed since retryStartTime, the
                            // real stream is started again. Example: start time 0 and interval
                            // 500_000_000 ns; a buffer at 600_000_000 ns triggers an attempt,
                            // while one at 400_000_000 ns does not.
                            if (state.retrying) {
                                // The retry timer must already have been set when retrying began.
                                Preconditions.checkState(null, state.retryStartTime > 0L);
                                if (System.nanoTime() - state.retryStartTime >= state.retryInterval) {
                                    Preconditions.checkState(null, state.retrying);
                                    try {
                                        // If start succeeds, the silent stream is stopped and
                                        // retrying is cleared. The check at 238 then switches this
                                        // same buffer to the real stream.
                                        audioStream.start();
                                        Logger.debug("AudioSource", "Retry start AudioStream succeed");
                                        silentStream.stop();
                                        silentStream.running.set(false);
                                        state.retrying = false;
                                    } catch (AudioStreamException e) {
                                        Logger.warnWithError("AudioSource", "Retry start AudioStream failed", e);
                                        // Reset the retry timer
                                        state.retryStartTime = System.nanoTime();
                                    }
                                }
                            }
                            // dataSource starts as the silent stream and becomes the real stream
                            // only when no retry is pending.
                            if (!state.retrying) {
                                dataSource = audioStream;
                            }
                            // The buffer may already have been submitted or canceled elsewhere.
                            // Reading into it then would corrupt another packet.
                            if (inputBuffer.terminated.get()) {
                                throw new IllegalStateException("The buffer is submitted or canceled.");
                            }
                            // Read data.
                            ByteBuffer byteBuffer = inputBuffer.data;
                            // The read leaves the buffer position at the start of the data. The
                            // code below relies on this, adding readBytes to the position to find
                            // the end.
                            PacketInfo readResult = dataSource.read(byteBuffer);
                            int readBytes = readResult.sizeInBytes;
                            long timestamp = readResult.timestampNs;
                            if (readBytes > 0) {
                                // When muted, the readBytes just read are overwritten with zeros.
                                // The timestamp and size are kept, so the encoder still receives
                                // silence at the right pace.
                                if (state.muted) {
                                    byte[] zeroBytes = state.zeroBytes;
                                    // The zero array is kept across buffers and grown only when
                                    // too small. Example: a 2048-byte array is replaced when 4096
                                    // bytes are read; later 1024-byte reads reuse the larger
                                    // array.
                                    if (zeroBytes == null || zeroBytes.length < readBytes) {
                                        state.zeroBytes = new byte[readBytes];
                                    }
                                    // put advances the position past the zeros. The next line sets
                                    // the limit to that end and restores the start. Example:
                                    // position 0 and 4096 bytes give limit 4096 and position 0.
                                    int previousPosition = byteBuffer.position();
                                    byteBuffer.put(state.zeroBytes, 0, readBytes);
                                    ((Buffer) byteBuffer).limit(byteBuffer.position()).position(previousPosition);
                                }
                                Executor executor = state.callbackExecutor;
                                // Amplitude is computed only when a callback executor exists and
                                // the stream timestamp has moved at least 200 (in timestampNs
                                // units) past the last computation. This limits how often
                                // callbacks run.
                                if (executor != null && timestamp - state.lastAmplitudeTime >= 200L) {
                                    state.lastAmplitudeTime = timestamp;
                                    MultiDispatchHandler callbackHelper = state.callback;
                                    // Peak amplitude is computed only for 16-bit PCM, where samples
                                    // are read as shorts.
                                    if (state.audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
                                        // The short view covers the byte buffer's position to
                                        // limit, uses the buffer's byte order, and does not move
                                        // the byte buffer's own position.
                                        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
                                        double peak = 0.0;
                                        while (shortBuffer.hasRemaining()) {
                                            short data = shortBuffer.get();
                                            // Math.abs works on the int-widened sample, so -32768
                                            // yields 32768 without overflowing.
                                            peak = Math.max(peak, Math.abs(data));
                                        }
                                        // The amplitude is the peak normalised to the largest
                                        // short. Example: a peak of 16384 gives about 0.5.
                                        state.amplitude = peak / Short.MAX_VALUE;
                                        if (callbackHelper != null) {
                                            // Call the callback in the executor.
                                            executor.execute(new CallbackTask(state, callbackHelper));
                                        }
                                    }
                                }
                                ((Buffer) byteBuffer).limit(byteBuffer.position() + readBytes);
                                // Truncating conversion; for example 1_500_999 ns becomes 1500 µs.
                                long bufferTimestampUs =
                                        TimeUnit.NANOSECONDS.toMicros(timestamp);
                                // Checked again because the buffer can be terminated while the
                                // read is in progress.
                                if (inputBuffer.terminated.get()) {
                                    throw new IllegalStateException("The buffer is submitted or canceled.");
                                }
                                // A negative presentation time is rejected before the buffer is
                                // handed to the encoder.
                                Preconditions.checkArgument(bufferTimestampUs >= 0L);
                                inputBuffer.presentationTimeUs = bufferTimestampUs;
                                inputBuffer.submit();
                            } else {
                                // A read of zero or fewer bytes cancels the buffer but still falls
                                // through to request the next one, so the loop keeps running.
                                Logger.warn("AudioSource", "Unable to read data from AudioStream.");
                                inputBuffer.cancel();
                            }
                            // Every started, matching buffer ends by requesting another, which
                            // keeps the read loop going one buffer at a time.
                            state.sendNextRequest();
                        }
                    } return;
        }
    }

    @Override
    public void accept(Object cause, Object response) {
        try {
            switch (kind) {
                case 4: {
                            // Kind 4 registers a messaging callback with the cloud messaging
                            // service. primary holds the RPC wrapper with its Context, and
                            // secondary holds the client metadata that gets sent.
                            MessagingRpc wrapper = (MessagingRpc) this.primary;
                            TaskCompletion taskCompletionSource = (TaskCompletion) response;
                            MessagingClient client = (MessagingClient) cause;
                            MessagingCallback callback = new MessagingCallback(wrapper, taskCompletionSource);
                            Context context = wrapper.context;
                            // The app's versionCode is stored in the metadata. If the package
                            // lookup fails, the version stays 0 and the call still proceeds.
                            int clientVersion = 0;
                            try {
                                PackageManagerWrapper packageManagerWrapper = Wrappers.packageManager(context);
                                PackageInfo packageInfo = packageManagerWrapper.context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                clientVersion = packageInfo.versionCode;
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                            ClientMetadata clientMetadata = (ClientMetadata) this.secondary;
                            clientMetadata.clientVersion = clientVersion;
                            MessagingServiceProxy service = client.getService();
                            // The final params carry the config (-1, -1, 0, true), the constructor
                            // flag true, and enabled false copied from the temporary instance.
                            ConnectionConfig connectionParams = new ConnectionConfig(-1, -1, 0, true);
                            ConnectionOptions tempParams = new ConnectionOptions(connectionParams, false);
                            tempParams.enabled = false;
                            ConnectionOptions params = new ConnectionOptions(tempParams.config, true);
                            params.enabled = tempParams.enabled;
                            // Parcel layout: interface token, then the callback binder, then each
                            // Parcelable preceded by int 1. The 1 is the non-null marker that
                            // AIDL-style proxies read before unparcelling an object.
                            Parcel data = Parcel.obtain();
                            data.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
                            data.writeStrongBinder(callback);
                            data.writeInt(1);
                            clientMetadata.writeToParcel(data, 0);
                            data.writeInt(1);
                            params.writeToParcel(data, 0);
                            Parcel reply = Parcel.obtain();
                            try {
                                // Both parcels are recycled in finally, even when transact or
                                // readException throws. The transaction code must agree with the
                                // remote interface.
                                service.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                                // readException rethrows any exception the remote side wrote into
                                // the reply parcel.
                                reply.readException();
                            } finally {
                                data.recycle();
                                reply.recycle();
                            }
                        } return;
                default: {
                            // Location updates are registered here. primary holds the listener
                            // state whose holder carries the listener key, and secondary holds the
                            // LocationRequest.
                            TaskCompletion taskCompletionSource = (TaskCompletion) response;
                            LocationClient client = (LocationClient) cause;
                            ListenerState listenerState = (ListenerState) this.primary;
                            LocationRequest locationRequest = (LocationRequest) this.secondary;
                            ListenerHolder registrationHolder = listenerState.getListenerHolder();
                            ListenerKey listenerKey = registrationHolder.listenerKey;
                            // The registration holder must still have its key. A holder whose key
                            // was cleared by an earlier replacement fails here.
                            Objects.requireNonNull(listenerKey);
                            // supportsCallback is true only when the service lists the feature
                            // "location_updates_with_callback" at version 1 or higher. A null
                            // feature list or a missing or older feature selects the older
                            // transaction below.
                            boolean supportsCallback = false;
                            ApiFeature[] availableFeatures = client.getAvailableFeatures();
                            if (availableFeatures != null) {
                                ApiFeature supportedFeature = null;
                                for (int i = 0; i < availableFeatures.length; i++) {
                                    if ("location_updates_with_callback".equals(availableFeatures[i].name)) {
                                        supportedFeature = availableFeatures[i];
                                        break;
                                    }
                                }
                                if (supportedFeature != null && supportedFeature.getVersion() >= 1L) {
                                    supportsCallback = true;
                                }
                            }
                            ArrayMapStore listeners = client.listeners;
                            // Locking the listeners map makes the lookup, reuse and put one step
                            // with respect to other registrations that take the same lock.
                            synchronized (listeners) {
                                ListenerTransport existingTransport = (ListenerTransport) listeners.get(listenerKey);
                                ListenerTransport transport;
                                // Only the older path reuses an existing transport. There the
                                // transport's holder is swapped to this registration and
                                // existingTransport is nulled. The callback path instead always
                                // creates and stores a new transport, keeping the one it replaced
                                // in existingTransport.
                                if (existingTransport != null && !supportsCallback) {
                                    ListenerState existingState = existingTransport.state;
                                    // The existing state is locked so its holder swap cannot
                                    // interleave with other code that synchronizes on the same
                                    // state.
                                    synchronized (existingState) {
                                        ListenerHolder currentHolder = (ListenerHolder) existingState.holder;
                                        if (currentHolder != registrationHolder) {
                                            currentHolder.listenerKey = null;
                                            existingState.holder = registrationHolder;
                                        }
                                        transport = existingTransport;
                                        existingTransport = null;
                                    }
                                } else {
                                    transport = new ListenerTransport(listenerState);
                                    listeners.put(listenerKey, transport);
                                }
                                if (supportsCallback) {
                                    BinderProxy binder = client.getService();
                                    String clientIdentifier = listenerKey.toIdString();
                                    // existingTransport is the transport just replaced, or null if
                                    // none existed, so the service receives both the old and the
                                    // new one.
                                    UpdateArgs arguments = new UpdateArgs(2, existingTransport, transport, null, clientIdentifier);
                                    // The StatusCallback completes the TaskCompletion when the
                                    // service reports the outcome of this one-way call.
                                    StatusCallback callback = new StatusCallback(null, taskCompletionSource);
                                    Parcel data = binder.obtainData();
                                    ParcelWriter.writeParcelable(data, arguments);
                                    ParcelWriter.writeParcelable(data, locationRequest);
                                    data.writeStrongBinder(callback);
                                    // One-way transaction: the binder call returns without
                                    // waiting, and the result arrives only through the callback
                                    // binder.
                                    binder.transactOneway(data, 88);
                                } else {
                                    BinderProxy binder = client.getService();
                                    RequestWrapper requestWrapper =
                                            new RequestWrapper(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
                                    // UpdateCallback receives the transport so the outcome can be
                                    // tied back to this listener.
                                    UpdateCallback updateCallback = new UpdateCallback(taskCompletionSource, transport);
                                    String clientIdentifier = listenerKey.toIdString();
                                    UpdateRequest updateRequest =
                                            new UpdateRequest(1, requestWrapper, null, transport, null, updateCallback, clientIdentifier);
                                    Parcel data = binder.obtainData();
                                    ParcelWriter.writeParcelable(data, updateRequest);
                                    binder.transactOneway(data, 59);
                                }
                            }
                        } return;
            }
        } catch (Throwable throwable) {
            // Errors, runtime exceptions and checked exceptions from the binder calls all leave
            // unchanged; nothing is wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void attachPreviewSurface(SurfaceRequest request) {
        SurfaceTexture surfaceTexture = (SurfaceTexture) this.primary;
        surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        Surface surface = new Surface(surfaceTexture);
        request.provideSurface(surface, Executors.newSingleThreadExecutor(), new SurfaceReleaseCallback(3, this, surface));
    }

    @Override
    public void handleBinaryMessage(ByteBuffer message, final BinaryReply result) throws KeyStoreException, NoSuchAlgorithmException {
        switch (kind) {
            case 2: {
                        BasicChannel channel = (BasicChannel) this.secondary;
                        try {
                            Object input = channel.codec.decode(message);
                            ((MessageHandler) this.primary).onMessage(input, new MultiDispatchHandler(1, this, result));
                        } catch (RuntimeException e) {
                            Log.e("BasicMessageChannel#" + channel.name, "Failed to handle message", e);
                            result.reply(null);
                        }
                    } return;
            default: {
                        MethodChannel channel = (MethodChannel) this.secondary;
                        MethodCodec codec = channel.codec;
                        // Decoding happens outside the try block, so a malformed method call
                        // propagates to the caller instead of producing an error reply.
                        MethodCall decoded = codec.decodeMethodCall(message);
                        try {
                            ((MethodCallHandler) this.primary).onMethodCall(decoded, new MethodResultAdapter(1, this, result));
                        } catch (RuntimeException e) {
                            Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e);
                            // The error reply carries the exception message together with the full
                            // stack trace text.
                            result.reply(codec.encodeError(e.getMessage(), Log.getStackTraceString(e)));
                        }
                    } return;
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        switch (kind) {
            case 10: {
                        ResultCallback callbackHelper = (ResultCallback) this.primary;
                        // A canceled focus operation is reported to the caller as a success with
                        // null rather than as an error.
                        if (throwable instanceof CanceledOperationException) {
                            callbackHelper.success(null);
                        } else {
                            callbackHelper.error(throwable);
                        }
                    } return;
            case 22: {
                        Completer completer = (Completer) this.primary;
                        completer.setException(throwable);
                    } return;
            default: {
                        AudioSource state = (AudioSource) this.secondary;
                        BufferProvider bufferProvider = (BufferProvider) this.primary;
                        // Errors from a provider that has since been replaced are dropped
                        // silently. Unlike the success path, nothing requests another buffer here.
                        if (state.bufferProvider == bufferProvider) {
                            Logger.debug(
                                    "AudioSource",
                                    "Unable to get input buffer, the BufferProvider could be"
                                            + " transitioning to INACTIVE state.");

                            // An IllegalStateException is treated as the expected provider
                            // transition and only logged. Any other error is forwarded to the
                            // audio callback on its executor, provided both are set.
                            if (!(throwable instanceof IllegalStateException)) {
                                Executor executor = state.callbackExecutor;
                                MultiDispatchHandler callbackHelper = state.callback;
                                if (executor != null && callbackHelper != null) {
                                    executor.execute(
                                            new CallbackTask(0, callbackHelper, throwable));
                                }
                            }
                        }
                    } return;
        }
    }

    /**
     * primary is the InstanceManager and secondary is the ApiRegistrar. A LiveData is registered
     * and announced once; a later call with the same LiveData sends nothing. The message is
     * [identifier, TypeData with value 1].
     */
    public void observeLiveData(LiveData<?> liveData, NoOpReply reply) {
        InstanceManager pigeonHelper = (InstanceManager) this.primary;
        if (!pigeonHelper.containsInstance(liveData)) {
            ApiRegistrar pigeonRegistrar = (ApiRegistrar) this.secondary;
            Long identifier = pigeonHelper.addHostInstance(liveData);
            TypeData message = new TypeData();
            message.value = 1;
            new BasicChannel(
                            pigeonRegistrar.messenger,
                            "dev.flutter.pigeon.LiveDataFlutterApi.create",
                            CodecHolder.codec,
                            null)
                    .send(
                            new ArrayList<>(Arrays.asList(identifier, message)),
                            new ReplyHandler(1, reply));
        }
    }

    /**
     * Registers a resolution strategy under the Dart identifier. When both inputs are null, the
     * default strategy is used. A fallback rule without a bound size is rejected. The last branch
     * unboxes fallbackRule, so a bound size requires a fallback rule as well. Example: 1920x1080
     * with rule 1 gives Size(1920, 1080) and rule 1.
     */
    public void setResolutionStrategy(Long identifier, SizeData boundSize, Long fallbackRule) {
        ResolutionStrategy resolutionStrategy;
        if (boundSize == null && fallbackRule == null) {
            resolutionStrategy = ResolutionStrategy.DEFAULT;
        } else if (boundSize == null) {
            throw new IllegalArgumentException(
                    "A bound size must be specified if a non-null fallback rule is"
                            + " specified to create a valid ResolutionStrategy.");
        } else {
            Size size = new Size(boundSize.width.intValue(), boundSize.height.intValue());
            resolutionStrategy = new ResolutionStrategy(size, fallbackRule.intValue());
        }

        InstanceManager pigeonHelper = (InstanceManager) this.primary;
        pigeonHelper.addDartInstance(identifier, resolutionStrategy);
    }

    public void setFocusPoint(Long identifier, Double x, Double y, Double size, Long cameraInfoId) {
        // secondary supplies the Context used to find the display, and the camera info must
        // already be registered. From API 30 the display comes from the context; earlier versions
        // use the window manager's default display.
        ContextHolder contextHolder = (ContextHolder) this.secondary;
        InstanceManager pigeonHelper = (InstanceManager) this.primary;
        CameraDetails cameraInfo =
                (CameraDetails) InstanceLookup.require(cameraInfoId, pigeonHelper);

        Display display;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = contextHolder.context.getDisplay();
        } else {
            WindowManager windowManager =
                    (WindowManager) contextHolder.context.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }

        PointFactory meteringPointFactory = new PointFactory(14, display, cameraInfo);
        // A null size uses a default metering size of 0.15; otherwise the given size is converted
        // to float.
        MeteringPoint meteringPoint =
                size == null
                        ? meteringPointFactory.createPoint(x.floatValue(), y.floatValue(), 0.15f)
                        : meteringPointFactory.createPoint(
                                x.floatValue(), y.floatValue(), size.floatValue());

        pigeonHelper.addDartInstance(identifier, meteringPoint);
    }

    public void setLensFacing(Long identifier, Long lensFacing) {
        // A null lensFacing leaves the filter set empty. A value of -1 is rejected. Any other
        // value becomes a single LensFacingFilter.
        LinkedHashSet lensFilters = new LinkedHashSet<>();
        if (lensFacing != null) {
            int lensFacingValue = lensFacing.intValue();
            Preconditions.checkState("The specified lens facing is invalid.", lensFacingValue != -1);
            lensFilters.add(new LensFacingFilter(lensFacingValue));
        }

        InstanceManager pigeonHelper = (InstanceManager) this.primary;
        CameraSelector cameraSelector =
                new CameraSelector();
        cameraSelector.lensFilters = lensFilters;
        pigeonHelper.addDartInstance(identifier, cameraSelector);
    }

    public void setCaptureOptions(Long identifier, Long targetRotation, Long flashMode, Long resolutionSelectorId) {
        // Only options that were passed are inserted, so a null argument leaves the builder's own
        // value for that option. A resolution selector id must resolve to a registered instance,
        // otherwise requireNonNull throws.
        InstanceManager pigeonHelper = (InstanceManager) this.primary;
        CaptureBuilder captureConfigBuilder = new CaptureBuilder(2);

        MutableOptions mutableConfig = captureConfigBuilder.options;
        if (targetRotation != null) {
            Integer rotation = targetRotation.intValue();
            mutableConfig.insertOption(ImageOutputOptions.OPTION_TARGET_ROTATION, rotation);
        }
        if (flashMode != null) {
            Integer captureFlashMode = flashMode.intValue();
            mutableConfig.insertOption(ImageCaptureOptions.OPTION_FLASH_MODE, captureFlashMode);
        }
        if (resolutionSelectorId != null) {
            ResolutionSelector resolutionSelector = (ResolutionSelector) pigeonHelper.getInstance(resolutionSelectorId);
            Objects.requireNonNull(resolutionSelector);
            mutableConfig.insertOption(ImageOutputOptions.OPTION_RESOLUTION_SELECTOR, resolutionSelector);
        }

        ImageCapture imageCapture = captureConfigBuilder.build();
        pigeonHelper.addDartInstance(identifier, imageCapture);
    }

    public ArrayList resolveCameraInfos(Long selectorId, List cameraInfoIds) {
        // Ids are mapped to camera infos, filtered by the selector, and mapped back to ids. The
        // result follows the order that filter returns. Elements are read as Number so both
        // Integer and Long ids convert.
        InstanceManager pigeonHelper = (InstanceManager) this.primary;
        CameraSelector cameraSelector =
                (CameraSelector) InstanceLookup.require(selectorId, pigeonHelper);
        ArrayList<CameraDetails> cameraInfos = new ArrayList<>();
        for (Number cameraIdNumber : (List<Number>) cameraInfoIds) {
            Object cameraInfo = pigeonHelper.getInstance(cameraIdNumber.longValue());
            // An unknown camera id throws instead of being skipped.
            Objects.requireNonNull(cameraInfo);

            cameraInfos.add((CameraDetails) cameraInfo);
        }

        ArrayList filteredCameraInfo = cameraSelector.filter(cameraInfos);
        ArrayList<Long> results = new ArrayList<>();
        for (Object cameraInfoInstance : filteredCameraInfo) {
            Long cameraId = pigeonHelper.getIdentifier((CameraDetails) cameraInfoInstance);
            results.add(cameraId);
        }
        return results;
    }

    public View findBoundaryChild(int fromIndex, int toIndex, int preferredBoundFlags, int acceptableBoundFlags) {
        // Walks children from fromIndex toward toIndex, stepping by one in either direction;
        // toIndex is excluded. The shared BoundFlags in secondary is reused as scratch for every
        // child. Equal indexes return null at once.
        BoundsCallback callback = (BoundsCallback) this.primary;
        BoundFlags params = (BoundFlags) this.secondary;
        int start = callback.getParentStart();
        int end = callback.getParentEnd();
        int next = toIndex > fromIndex ? 1 : -1;
        View find = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            View view = callback.getChildAt(i);
            int childStart = callback.getChildStart(view);
            int childEnd = callback.getChildEnd(view);
            params.parentStart = start;
            params.parentEnd = end;
            params.childStart = childStart;
            params.childEnd = childEnd;
            // A preferred match returns immediately. A flag value of 0 skips that test.
            if (preferredBoundFlags != 0) {
                params.flags = preferredBoundFlags;
                if (params.boundsMatch()) {
                    return view;
                }
            }
            // Acceptable matches are only remembered, and the last one seen wins. Example:
            // scanning 0 to 5 with acceptable matches at 1 and 3 and no preferred match returns
            // child 3.
            if (acceptableBoundFlags != 0) {
                params.flags = acceptableBoundFlags;
                if (params.boundsMatch()) {
                    find = view;
                }
            }
        }
        return find;
    }

    public ManagedEntry lookupEntry(Long identifier) {
        // An unknown identifier throws NullPointerException rather than returning null.
        Object entry = ((InstanceManager) this.primary).getInstance(identifier);
        Objects.requireNonNull(entry);
        return (ManagedEntry) entry;
    }

    public File getPersistedInstallationFile() {
        // Double-checked lazy setup under this handler's monitor. primary caches the target path
        // in the no-backup directory. secondary must be the app handle set by the kind 27
        // constructor.
        if (this.primary == null) {
            synchronized (this) {
                if (this.primary == null) {
                    // The file name has the format: "PersistedInstallation.[persistenceKey].json".
                    String newPifName = "PersistedInstallation." + ((AppHandle) this.secondary).getPersistenceKey() + ".json";

                    AppHandle firebaseApp = (AppHandle) this.secondary;
                    firebaseApp.checkNotDeleted();
                    Context applicationContext = firebaseApp.context;
                    File newPersistedInstallationFile =
                            new File(applicationContext.getNoBackupFilesDir(), newPifName);
                    // The path is cached before the existence checks, so later calls return the
                    // no-backup path even when this call returns the old file.
                    this.primary = newPersistedInstallationFile;

                    // A file in the no-backup directory takes priority.
                    if (newPersistedInstallationFile.exists()) {
                        return (File) this.primary;
                    } else {
                        // Otherwise look for the file in the files directory and move it over.
                        firebaseApp.checkNotDeleted();
                        applicationContext = firebaseApp.context;
                        File oldPersistedInstallationFile =
                                new File(applicationContext.getFilesDir(), newPifName);

                        // Move only when there is a file in the older location.
                        if (oldPersistedInstallationFile.exists()) {
                            if (oldPersistedInstallationFile.renameTo((File) this.primary)) {
                                return (File) this.primary;
                            } else {
                                Log.e(
                                        "PersistedInstallation",
                                        "Unable to move the file from back up to non back up"
                                                + " directory",
                                        new IOException(
                                                "Unable to move the file from back up to non back up"
                                                        + " directory"));
                                // If the rename fails, the file in the old location is returned,
                                // so this call still reads the existing data.
                                return oldPersistedInstallationFile;
                            }
                        }
                    }
                }
            }
        }
        return (File) this.primary;
    }

    public ArrayList getPlanes(Long imageId) {
        // Copies each plane's bytes, announces each new plane once with its bytes and row and
        // pixel strides, and returns the plane ids in plane order. Reading the bytes advances the
        // plane buffer's position to its end.
        InstanceManager pigeonHelper = (InstanceManager) this.primary;
        ImageFrame image =
                (ImageFrame) pigeonHelper.getInstance(imageId);
        Objects.requireNonNull(image);

        Plane[] imagePlanes = image.getPlanes();
        ArrayList<Long> results = new ArrayList<>();
        for (Plane plane : imagePlanes) {
            ByteBuffer buffer = plane.getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes, 0, bytes.length);
            Long rowStride = (long) plane.getRowStride();
            Long pixelStride = (long) plane.getPixelStride();

            // secondary is the nested registrar handler built by the kind 16 constructor. Its
            // primary is the same InstanceManager, which is why the lookup at 723 finds the plane
            // just added.
            MultiDispatchHandler pigeonRegistrar = (MultiDispatchHandler) this.secondary;
            NoOpReply reply = new NoOpReply(18);
            {
                InstanceManager pigeonHelper2 = (InstanceManager) pigeonRegistrar.primary;
                if (!pigeonHelper2.containsInstance(plane)) {
                    ApiRegistrar pigeonRegistrar2 = (ApiRegistrar) pigeonRegistrar.secondary;
                    Long planeId = pigeonHelper2.addHostInstance(plane);
                    new BasicChannel(
                                    pigeonRegistrar2.messenger,
                                    "dev.flutter.pigeon.PlaneProxyFlutterApi.create",
                                    new StandardCodec(),
                                    null)
                            .send(
                                    new ArrayList<>(Arrays.asList(planeId, bytes, rowStride, pixelStride)),
                                    new ReplyHandler(6, reply));
                }
            }

            Long identifier = pigeonHelper.getIdentifier(plane);
            results.add(identifier);
        }
        return results;
    }

    public void writePersistedInstallation(InstallationEntry persistedInstallationEntry) {
        // Serialises every field to JSON, with status stored as its enum index. The JSON is
        // written to a temporary file in the files directory, which is then renamed onto the
        // target path. The target is never partly written. JSON and I/O failures are swallowed, so
        // callers get no signal that the write failed.
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", persistedInstallationEntry.fid);
            json.put("Status", EnumInts.indexOf(persistedInstallationEntry.status));
            json.put("AuthToken", persistedInstallationEntry.authToken);
            json.put("RefreshToken", persistedInstallationEntry.refreshToken);
            json.put("TokenCreationEpochInSecs", persistedInstallationEntry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", persistedInstallationEntry.expiresInSecs);
            json.put("FisError", persistedInstallationEntry.fisError);

            AppHandle firebaseApp = (AppHandle) this.secondary;
            firebaseApp.checkNotDeleted();
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", firebaseApp.context.getFilesDir());
            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                outputStream.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                // A failed write deletes the temporary file before rethrowing into the outer
                // catch.
                tempFile.delete();
                throw e;
            }

            // getPersistedInstallationFile may resolve the target path here for the first time.
            if (!tempFile.renameTo(getPersistedInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {
            // Write failures are ignored.
        }
    }

    public InstallationEntry readPersistedInstallation() {
        // The whole file is read in 16 KB chunks. A missing or unparsable file falls back to an
        // empty JSON object, so every field takes its default: null strings, 0 numbers and status
        // index 0.
        JSONObject json;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[16384];

        int bytesRead;
        try (FileInputStream inputStream = new FileInputStream(getPersistedInstallationFile())) {
            while ((bytesRead = inputStream.read(data, 0, data.length)) >= 0) {
                buffer.write(data, 0, bytesRead);
            }
            json = new JSONObject(buffer.toString());
        } catch (IOException | JSONException ex) {
            // In case of exceptions just proceed with no previous data
            json = new JSONObject();
        }

        String fid = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        byte setProperties = (byte) (0 | 2 | 1);
        // The stored status is an index into the five enum values; an index outside 0–4 throws
        // ArrayIndexOutOfBoundsException. A value of 0 is treated as missing.
        int registrationStatus = EnumInts.valuesFor(5)[status];
        if (registrationStatus == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        byte presentProperties = (byte) (setProperties | 2 | 1);
        // Bit 1 marks expiresInSecs as set and bit 2 marks tokenCreationEpochInSecs. Both bits are
        // set above, so a non-zero status returns the entry. Note that the constructor takes
        // expiresInSecs before tokenCreationEpochInSecs.
        if (presentProperties == 3 && registrationStatus != 0) {
            return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
        }
        StringBuilder missing = new StringBuilder();
        if (registrationStatus == 0) {
            missing.append(" registrationStatus");
        }
        if ((presentProperties & 1) == 0) {
            missing.append(" expiresInSecs");
        }
        if ((presentProperties & 2) == 0) {
            missing.append(" tokenCreationEpochInSecs");
        }
        throw new IllegalStateException(Strings.concat("Missing required properties:", missing));
    }

    public static MultiDispatchHandler acquireCrossProcessLock(Context context) {
        // Lock file shared by every process of the app, kept in its files directory.
        File lockFile = new File(context.getFilesDir(), "generatefid.lock");

        FileChannel channel = null;
        FileLock lock = null;
        try {
            channel = new RandomAccessFile(lockFile, "rw").getChannel();
            // channel.lock() blocks until an exclusive lock on the whole file is held. It throws
            // OverlappingFileLockException if this JVM already holds an overlapping lock.
            lock = channel.lock();
            // Returns a kind 25 handle with the channel as primary and the lock as secondary; the
            // caller must later call releaseLock on it.
            return new MultiDispatchHandler(channel, lock, 25, false);
        } catch (IOException | Error | OverlappingFileLockException ex) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                    // ignore the exception
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                    // ignore the exception
                }
            }
        }
        return null;
    }

    public void releaseLock() {
        // The lock is released before its channel is closed.
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException ex) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ex);
        }
    }

    public void setFlashMode(Long identifier, Long flashModeValue) {
        // The use case must already be registered, and only flash modes 0, 1 and 2 are accepted.
        // Setting the mode and applying it happen under the use case's lock, so other code that
        // takes the same lock never sees the new mode before it has been applied.
        InstanceManager pigeonHelper = (InstanceManager) this.primary;
        ImageCapture useCase =
                (ImageCapture) pigeonHelper.getInstance(identifier);
        Objects.requireNonNull(useCase);

        int flashMode = flashModeValue.intValue();
        if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
            throw new IllegalArgumentException(Strings.concatInt(flashMode, "Invalid flash mode: "));
        }
        synchronized (useCase.lock) {
            useCase.flashMode = flashMode;
            useCase.applyFlashMode();
        }
    }

    /**
     * Kind 23 accessors: the exchange source and sink built around the socket connection's
     * streams.
     */
    @Override public Source getPrimary() { return (ExchangeSource) this.primary; }

    @Override public Sink getSecondary() { return (ExchangeSink) this.secondary; }

    @Override
    public void sendResult(final Object result) {
        BinaryReply reply = (BinaryReply) this.primary;
        reply.reply(((BasicChannel) ((MultiDispatchHandler) this.secondary).secondary).codec
                .encode(result));
    }

    public MultiDispatchHandler(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Argument order here is primary, then secondary, then kind; acquireCrossProcessLock passes
     * the channel and the lock in that order.
     */
    public MultiDispatchHandler(Object primary, Object secondary, int kind, boolean unusedFlag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 0 for findBoundaryChild: primary is the bounds callback and secondary is a fresh
     * BoundFlags that every scan reuses.
     */
    public MultiDispatchHandler(BoundsCallback callback) {
        this.kind = 0;
        this.primary = callback;
        BoundFlags boundFlags = new BoundFlags();
        boundFlags.flags = 0;
        this.secondary = boundFlags;
    }

    /**
     * Kind 26: a ReentrantLock paired with an insertion-ordered map.
     */
    public MultiDispatchHandler() {
        this.kind = 26;
        this.primary = new ReentrantLock();
        this.secondary = new LinkedHashMap<>();
    }

    /**
     * Kind 23: the state's payload must be a SocketConnection. Its two streams are wrapped into an
     * ExchangeSource and an ExchangeSink tied to the same state.
     */
    public MultiDispatchHandler(ListenerState state) {
        this.kind = 23;
        SocketConnection connection = (SocketConnection) state.payload;
        this.primary = new ExchangeSource(state, connection.streams().getPrimary());
        this.secondary = new ExchangeSink(state, connection.streams().getSecondary(), -1L, true);
    }

    /**
     * Kind 27 leaves primary null, so getPersistedInstallationFile computes and caches the path on
     * first use.
     */
    public MultiDispatchHandler(AppHandle app) {
        this.kind = 27;
        this.secondary = app;
    }

    /**
     * Kind 9 stores the InstanceManager and an ActivityHolder pointing at the activity.
     */
    public MultiDispatchHandler(InstanceManager instanceManager, Activity activity) {
        this.kind = 9;
        ActivityHolder activityHolder = new ActivityHolder();
        this.primary = instanceManager;
        this.secondary = activityHolder;
        activityHolder.activity = activity;
    }

    /**
     * Kind 29 pairs the component host with a nested kind 26 lock-and-map registry.
     */
    public MultiDispatchHandler(ComponentHost host) {
        this.kind = 29;
        MultiDispatchHandler registry = new MultiDispatchHandler();
        this.primary = host;
        this.secondary = registry;
    }

    /**
     * Kind 5 sets a Binding of kind 27 that points back at this handler as the binding's target,
     * so the two objects reference each other.
     */
    public MultiDispatchHandler(DelegateHandler delegate, Binding binding) {
        this.kind = 5;
        this.primary = delegate;
        this.secondary = binding;
        binding.target = new Binding(27, this);
    }

    /**
     * Java matches case labels regardless of their order, so 18 and 21 are still selected even
     * though default comes first. Every kind stores the InstanceManager in primary.
     */
    public MultiDispatchHandler(InstanceManager instanceManager, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.secondary = new ProxyFactory(15);
                this.primary = instanceManager;
                return;
            case 18:
                ContextHolder contextHolder = new ContextHolder();
                this.primary = instanceManager;
                this.secondary = contextHolder;
                return;
            case 21:
                ProxyFactory proxyFactory = new ProxyFactory(18);
                this.primary = instanceManager;
                this.secondary = proxyFactory;
        }
    }

    /**
     * Every kind stores the InstanceManager in primary. Kind 16 nests a kind 19 handler as
     * secondary, whose secondary is an ApiRegistrar. getPlanes expects exactly that shape when it
     * casts secondary to a handler and reads its primary and secondary.
     */
    public MultiDispatchHandler(BinaryMessenger messenger, InstanceManager instanceManager, int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                MessengerApi messengerApi = new MessengerApi(messenger);
                this.primary = instanceManager;
                this.secondary = messengerApi;
                return;
            case 16:
                MultiDispatchHandler registrar = new MultiDispatchHandler(messenger, instanceManager, 19);
                this.primary = instanceManager;
                this.secondary = registrar;
                return;
            case 17:
                ApiRegistrar apiRegistrar = new ApiRegistrar(messenger);
                this.primary = instanceManager;
                this.secondary = apiRegistrar;
                return;
            case 19:
                ApiRegistrar planeRegistrar = new ApiRegistrar(messenger);
                this.primary = instanceManager;
                this.secondary = planeRegistrar;
                return;
            default:
                MessengerApi defaultApi = new MessengerApi(messenger);
                this.primary = instanceManager;
                this.secondary = defaultApi;
        }
    }

    /**
     * Kind 11 builds the ValueHolder layout that handleResult's branch 10 reads: first is the
     * activity, second the messenger and third the InstanceManager.
     */
    public MultiDispatchHandler(BinaryMessenger messenger, InstanceManager instanceManager, Activity activity) {
        this.kind = 11;
        ValueHolder holder = new ValueHolder(11, false);
        this.primary = instanceManager;
        this.secondary = holder;
        holder.first = activity;
        holder.third = instanceManager;
        holder.second = messenger;
    }
}
