/*
 * One class serves as many unrelated callbacks. The int type picks the branch in methods that
 * switch on it, and the untyped target is cast to whatever each method needs. The constructors
 * choose the type and build a matching target, so a method only works on an instance built for it;
 * any other target makes the Kotlin cast throw ClassCastException. The methods cover byte sinks,
 * crypto provider lookup, future completers, span filtering, swipe dismissal, recorder and task
 * results, menu and RecyclerView callbacks, and a recursive search for a supported camera feature
 * group. Static helpers in the companion check use-case support and wrap accessibility collection
 * items.
 */
package app.crypto

import accessibility.DismissCommand
import actionbar.AppCompatWindowCallback
import adapter.UnsupportedException
import adapter.UseCaseChecker
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.recyclerview.widget.RecyclerView
import camera.Config
import camera.Info
import util.Checks as Preconditions
import com.google.android.gms.location.LocationAvailability
import com.google.android.material.behavior.SwipeDismissBehavior
import compat.Flags
import content.PlatformContentInfo
import engine.Finder
import engine.ProviderCipher
import events.Receiver
import feature.Feature
import featureset.FeatureSet
import featureset.UseCaseType
import futures.ChainedFuture
import futures.ResultCallback
import inject.ValueSource
import io.ByteSink
import io.ChunkSink
import menu.ItemSelectListener
import menu.MenuBuilder
import recycler.ItemAnimator
import recycler.ItemHolder
import recycler.LayoutManager
import recycler.LayoutParams
import recycler.ViewMeasurer
import resolver.Failure
import resolver.Outcome
import resolver.Success
import resolver.Unsupported
import session.Checker
import session.Session
import sources.Source
import spans.SpanFilter
import spans.SpanState
import tasks.CompleteListener
import tasks.PendingTask
import tasks.Result
import tasks.SuccessListener
import tasks.TaskSource
import textview.TextViewHelper
import usecase.Closer
import usecase.PreviewUseCase
import usecase.ResolveInput
import usecase.UseCase
import usecase.VideoUseCase
import util.Logger
import util.MainHandler
import util.Validator
import video.Recorder
import viewinfo.Position
import java.io.IOException
import java.nio.BufferOverflowException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * type and target are fixed at construction. Methods that do not switch on type ignore it and rely
 * only on target's runtime class.
 */
class CallbackAdapter(@JvmField val type: Int, @JvmField val target: Any?) :
    ResultCallback, ValueSource, CallbackToFutureAdapter.Resolver<Any?>, Finder,
    CompleteListener,
    SpanFilter,
    DismissCommand,
    Receiver,
    ByteSink, ItemSelectListener, ViewMeasurer,
    ChunkSink,
    Source,
    SuccessListener
{
    // Builds type 14 around the wrapper. The source is only null-checked and never stored;
    // onSuccess later reaches the PendingTask through the wrapper's own target.
    constructor(source: TaskSource, wrapper: ContentInfoWrapper) : this(14, wrapper) {
        Objects.requireNonNull(source)
    }

    // The quirk is looked up by type: 2 gives the torch-flash quirk read by
    // shouldUseFlashModeTorch, 13 the JPEG metadata quirk, and every other type the
    // capture-session quirk.
    constructor(config: Config, type: Int) : this(
        type,
        when (type) {
            2 -> config.get(TorchFlashRequiredFor3aUpdateQuirk::class.java)
            13 -> config.get(IncorrectJpegMetadataQuirk::class.java)
            else -> config.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
        }
    )

    // Type 11 gets a fresh counter starting at zero; every other type gets a handler bound to the
    // main looper.
    constructor(type: Int):
            this(type, if (type == 11) AtomicInteger(0)
            else MainHandler.create(Looper.getMainLooper()))


    // Always type 7. On API 25 and up the platform content info holds the three values; older
    // devices get a UriHolder instead.
    constructor(uri: Uri?, clipDescription: ClipDescription?, linkUri: Uri?) : this(
        7,
        if (Build.VERSION.SDK_INT >= 25) PlatformContentInfo(uri, clipDescription, linkUri)
        else UriHolder(uri, clipDescription, linkUri, 4)
    )

    constructor(view: TextView) : this(
        16, TextViewHelper(view)
    )

    // Type 20 returns target unchanged. Any other type expects target to be another
    // CallbackAdapter whose target is a Context, and yields that context's package name; a null
    // name becomes a NullPointerException.
    override fun get(): Any? {
        return when (type) {
            20 -> target
            else -> ((target as CallbackAdapter).target as Context).packageName
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteBuffer) {
        // Read before put, so the error message still reports how many bytes were requested.
        val remaining = buffer.remaining()
        try {
            (target as ByteBuffer).put(buffer)
        } catch (e: BufferOverflowException) {
            // BufferOverflowException is unchecked; wrapping it keeps the cause and matches the
            // declared IOException.
            throw IOException("Insufficient space in output buffer for $remaining bytes", e)
        }
    }

    @Throws(IOException::class)
    override fun write(offset: Int, buffer: ByteArray, length: Int) {
        // Copies length bytes of buffer starting at offset. Per ByteBuffer, if fewer than length
        // bytes remain, nothing is copied and the overflow is thrown.
        try {
            (target as ByteBuffer).put(buffer, offset, length)
        } catch (e: BufferOverflowException) {
            throw IOException("Insufficient space in output buffer for $length bytes", e)
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun findProvider(algorithm: String): Any? {
        // The array order is the preference order. Providers not installed on the device are
        // skipped.
        val providerNames = arrayOf(GMS_OPENSSL_PROVIDER, ANDROID_OPENSSL_PROVIDER, CONSCRYPT_PROVIDER)
        val providers = ArrayList<Provider>()
        for (providerName in providerNames) {
            val provider = Security.getProvider(providerName)
            if (provider != null) {
                providers.add(provider)
            }
        }
        // Try each installed provider in order; report the first failure if none works.
        var firstError: Exception? = null
        for (provider in providers) {
            try {
                // The first provider whose create call succeeds ends the search.
                return (target as ProviderCipher).create(algorithm, provider)
            } catch (e: Exception) {
                if (firstError == null) {
                    firstError = e
                }
            }
        }
        // If none of the named providers is installed, the list is empty, and the exception
        // carries no cause.
        throw GeneralSecurityException("No good Provider found.", firstError)
    }

    // Hands the completer to the ChainedFuture, which completes the adapter's future later. A
    // second attach is rejected by the state check. The returned string only labels the future.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val future = target as ChainedFuture
        Preconditions.checkState(future.completer == null, "The result can only set once!")
        future.completer = completer
        return "FutureChain[$future]"
    }

    override fun filter(
        source: CharSequence, start: Int, end: Int, spanState: SpanState): Boolean {
        // TextUtils.equals compares text content. Worked example: flags 11 becomes (11 and 3) or 4
        // = 7, so bits above the third are cleared. A match returns false; a mismatch returns true
        // and leaves the flags untouched.
        if (TextUtils.equals(source.subSequence(start, end), target as String)) {
            // Keeps the two low flag bits and sets the third one.
            spanState.flags = (spanState.flags and 3) or 4
            return false
        }
        return true
    }

    override fun self(): Any {
        return this
    }

    // The view moves only when behavior.r(view) returns true. It is then pushed a full width
    // sideways and made fully transparent, and the method returns true.
    override fun dismissView(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<View>
        return if (behavior.r(view)) {
            // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
            val layoutDirection = view.layoutDirection == 1
            val swipeDirection = behavior.d
            // Direction 0 under RTL, or 1 under LTR, slides the view left. Every other combination
            // slides it right. Example: width 300, direction 0, LTR gives an offset of +300.
            val isLeftCondition = (swipeDirection == 0 && layoutDirection) || (swipeDirection == 1 && !layoutDirection)
            view.offsetLeftAndRight(if (isLeftCondition) -view.width else view.width)
            view.alpha = 0.0f
            true
        } else false
    }

    // Every state getter below reads the same settings.enabled flag. This one maps enabled to null
    // and disabled to 0.
    fun getFlashModeCode(): Int? {
        return if ((target as ConfigHolder).settings.enabled) {
            null
        } else {
             0x0
        }
    }

    // Same mapping as getFlashModeCode: enabled gives null, disabled gives 0.
    fun getTorchStateCode(): Int? {
        val state = (target as ConfigHolder).settings.enabled
        val result: Int?

        if (!state) {
            result = 0x0
        } else {
            result = null
        }
        return result
    }

    // Enabled maps to 1 instead of null here, so the result is never null.
    fun getRecordingStateCode(): Int? {
        return if ((target as ConfigHolder).settings.enabled) {
            0x1
        } else {
            0x0
        }
    }

    // Enabled gives null and disabled gives 0, like the flash and torch codes.
    fun getExposureStateCode(): Int? {
        val recordFlag = (target as ConfigHolder).settings.enabled
        val result: Int?
        if (!recordFlag) {
            result = 0x0
        } else {
            result = null
        }
        return result
    }

    // Same mapping as getRecordingStateCode: 1 or 0, never null.
    fun getFocusStateCode(): Int? {
        val recordFlag = (target as ConfigHolder).settings.enabled
        val result: Int?
        if (recordFlag) {
            result = 0x1
        } else {
            result = 0x0
        }
        return result
    }

    // Enabled gives null, disabled gives 0.
    fun getAfStateCode(): Int? {
        val recordFlag = (target as ConfigHolder).settings.enabled
        val result: Int?
        if (recordFlag) {
            result = null
        } else {
            result = 0x0
        }
        return result
    }

    // Same null-or-0 mapping as getAfStateCode.
    fun getAeStateCode(): Int? {
        val recordFlag = (target as ConfigHolder).settings.enabled
        val result: Int?

        if (recordFlag) {
            result = null
        } else {
            result = 0x0
        }
        return result
    }

    // A null target, possible because the cast is nullable, always yields false. On API 28 and up
    // the result is true only when Flags.get does not return 5 for the quirk's field.
    fun shouldUseFlashModeTorch(): Boolean {
        var shouldUseFlashModeTorch = false
        val torchFlashRequiredFor3aUpdateQuirk = target as TorchFlashRequiredFor3aUpdateQuirk?
        if (torchFlashRequiredFor3aUpdateQuirk != null) {
            // Below API 28 the torch is always used.
            var usesTorch = true
            if (Build.VERSION.SDK_INT >= 28) {
                usesTorch = Flags.get(
                    torchFlashRequiredFor3aUpdateQuirk
                        .a,
                    5
                ) != 5
            }
            shouldUseFlashModeTorch = usesTorch
        }
        // The decision is logged on every call, including the null-quirk case.
        Logger.debug(
            "UseFlashModeTorchFor3aUpdate",
            "shouldUseFlashModeTorch: $shouldUseFlashModeTorch"
        )
        return shouldUseFlashModeTorch
    }

    // Type 3 ignores success. Type 14 completes the task held by the wrapped PendingTask. Every
    // other type treats target as a Recorder and finishes with the reason already stored on it.
    override fun onSuccess(result: Any?) {
        when (type) {
            3 -> {
            }
            14 -> {
                ((target as ContentInfoWrapper).target as PendingTask).task.complete()
            }
            else -> {
                Logger.debug("Recorder", "Encodings end successfully.")
                val recorder = target as Recorder
                recorder.finishRecording(recorder.finishReason)
            }
        }
    }

    // Holding the session's lock serializes this check with any other code synchronized on the
    // same session. When the target's q is below 1000 nothing happens. Otherwise, if Checker
    // reports the session context unavailable, the manager's error listener, if set, receives 3.
    override fun onLocationResult(result: Any?) {
        val session = result as Session
        synchronized(session) {
            val done = ((target as LocationAvailability).q < 1000)
            if (!done)
                if (!Checker.isAvailable(
                        session
                            .context
                    )
                ) {
                    session.manager.errorListener?.onError(3)
                }
        }
    }

    override fun onFailure(t: Throwable) {
        // Copied to a local so the cast below smart-casts it for the rest of the branch.
        val target = this.target
        when (type) {
            3 -> {
                (target as Closer).close()
            }
            else -> {
                target as Recorder

                // The state check runs before the !! dereference on the next line.
                Preconditions.checkState(
                    target.inProgressRecording != null,
                    "In-progress recording shouldn't be null"
                )
                // A failure during a persistent recording is ignored entirely: nothing is logged
                // and the recording is not finished.
                if (target.inProgressRecording!!.persistent) {
                    return
                }

                Logger.debug("Recorder", "Encodings end with error: $t")
                // The finish code depends only on whether a muxer exists: 8 without one, 6 with
                // one.
                val finishCode = if (target.muxer == null)
                    8
                else
                    6
                target.finishRecording(finishCode)
            }
        }
    }

    // Returns the layout manager's width minus its right padding.
    override fun getScrollRange(): Int {
        val layoutManager = target as LayoutManager
        return layoutManager.width - layoutManager.getPaddingRight()
    }

    override fun getChildCount(): Int {
        return (target as LayoutManager).getPaddingLeft()
    }

    override fun getChildAt(index: Int): View? {
        return (target as LayoutManager).getChildAt(index)
    }

    // Extends the child's left edge outward by its decoration inset and left margin. Example: left
    // 50, inset 4, margin 8 gives 38.
    override fun getDecoratedStart(child: View): Int {
        val params = child.layoutParams as LayoutParams

        return child.left - (child.layoutParams as LayoutParams).decorInsets.left -
                (params).leftMargin
    }

    // Mirrors getDecoratedStart on the right edge. Example: right 200, inset 4, margin 8 gives
    // 212.
    override fun getDecoratedEnd(child: View): Int {
        val params = child.layoutParams as LayoutParams

        return child.right + (child.layoutParams as LayoutParams).decorInsets.right +
                (params).rightMargin
    }

    // Returns false, so selections are never consumed here.
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    // When the overflow menu is showing, the panel is reported closed. Otherwise the window
    // callback prepares the options panel, and the menu is reported opened only if preparation
    // returns true.
    override fun onMenuModeChange(menu: MenuBuilder) {
        val callback = (target as AppCompatWindowCallback)
        val decorToolbar = callback.decorToolbar
        val toolbar = decorToolbar.toolbar

        // 108 is the support action bar feature id.
        if (toolbar.isOverflowMenuShowing()) {
            callback.windowCallback.onPanelClosed(108, menu)
        } else {
            if (callback.windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                callback.windowCallback.onMenuOpened(108, menu)
            }
        }
    }

    // newPos may be null, in which case the view's current left and top are the destination. The
    // holder is made non-recyclable before animating.
    fun animateMoveWithPosition(
        itemHolder: ItemHolder,
        oldPos: Position,
        newPos: Position?
    ) {
        val recyclerView = (target as RecyclerView)
        recyclerView.o.unscrapView(itemHolder)
        recyclerView.f(itemHolder)
        itemHolder.setIsRecyclable(false)
        val itemAnimator = recyclerView.U as ItemAnimator

        val fromX = oldPos.left
        val fromY = oldPos.top
        val view = itemHolder.itemView
        val toX: Int
        val toY: Int
        if (newPos == null) {
            toX = view.left
            toY = view.top
        } else {
            toX = newPos.left
            toY = newPos.top
        }
        // A removed holder, or one whose position did not change, is not animated. Its running
        // animation is ended and it is queued in pendingRemovals. Example: from (0,100) to (0,100)
        // takes this branch.
        val changed = if (itemHolder.isRemoved() || fromX == toX && fromY == toY) {
            itemAnimator.endAnimation(itemHolder)
            itemAnimator.pendingRemovals.add(itemHolder)
            true
        } else {
            // Places the view at the destination while keeping its width and height, then lets the
            // animator decide whether a move was queued.
            view.layout(toX, toY, toX + view.width, toY + view.height)
            itemAnimator.animateMove(itemHolder, fromX, fromY, toX, toY)
        }

        // recyclerView.S() runs only when an animation or removal was queued.
        if (changed) {
            recyclerView.S()
        }
    }

    // Moves the holder when an old position exists and differs from the new one. Otherwise it sets
    // alpha to zero and queues the holder as a pending addition.
    fun animateChangeWithPosition(
        itemHolder: ItemHolder,
        oldPos: Position?,
        newPos: Position
    ) {
        val recyclerView = (target as RecyclerView)
        itemHolder.setIsRecyclable(false)
        val itemAnimator = recyclerView.U as ItemAnimator

        // A null oldPos, or an identical position, skips the move. Example: (10,20) to (10,20)
        // ends up as a pending addition.
        val changed = if (oldPos != null && !(
                    (oldPos.left == newPos.left) &&
                        (oldPos.top == newPos.top))
        ) {
            itemAnimator.animateMove(
                itemHolder, oldPos.left, oldPos.top,
                newPos.left, newPos.top
            )
        } else {
            itemAnimator.endAnimation(itemHolder)

            itemHolder.itemView.alpha = 0.0f
            itemAnimator.pendingAdditions.add(itemHolder)
            true
        }

        if (changed) {
            recyclerView.S()
        }
    }

    companion object {
        private const val GMS_OPENSSL_PROVIDER = "GmsCore_OpenSSL"
        private const val CONSCRYPT_PROVIDER = "Conscrypt"
        private const val ANDROID_OPENSSL_PROVIDER = "AndroidOpenSSL"

        /**
         * Ordinals 0 to 2 need a video use case, and ordinal 3 needs a preview use case. Any other
         * ordinal throws. Returns null when the need is met, otherwise a Failure naming the
         * missing use case type and carrying the feature. An empty list fails for every handled
         * ordinal.
         */
        @JvmStatic
        fun checkUseCaseSupport(
            feature: Feature,
            list: List<UseCase>
        ): Failure? {
            val isPreviewUseCase = list.any { useCase: UseCase -> useCase is PreviewUseCase }
            val isVideoUseCase = list.any { useCase: UseCase ->
                (useCase is VideoUseCase || UseCaseChecker.isVideoCapture(useCase)) }

            var descriptionString: String? = null
            when (feature.type().ordinal) {
                0,
                1,
                2 -> if (!isVideoUseCase) descriptionString =
                    "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE}"

                3 -> if (!isPreviewUseCase) descriptionString = UseCaseType.IMAGE_CAPTURE.toString()
                else -> throw NoWhenBranchMatchedException()
            }
            return descriptionString?.let {
                Failure(it, feature)
            }
        }

        @JvmStatic
        fun obtainCollectionItem(
            selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int,
            columnSpan: Int): CallbackAdapter {
            // Always type 5. The heading flag passed to obtain is always false, and only selection
            // comes from the caller.
            return CallbackAdapter(5,
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex,
                    rowSpan,
                    columnIndex,
                    columnSpan,
                    false, selected)
            )

        }
    }

    // Every completion counts the latch down once, whatever the result, releasing a thread that
    // waits on it.
    override fun onComplete(result: Result) {
        (target as CountDownLatch).countDown()
    }

    // Searches include-first over the features, so earlier features in featureList win priority.
    // Each feature doubles the number of groups, so n features can reach up to 2^n base-case
    // checks; for 10 features that is 1024 validations.
    fun resolveFeatureGroupByPriority(
        activeConditions: ResolveInput,
        featureList: ArrayList<Feature>,
        index: Int,
        currentFeatureGroup: List<Feature>
    ): Outcome {
        val useCases = activeConditions.useCases

        // If all features have been appended, check the required features in the group and return
        // the result.
        if (index >= featureList.size) {
            @Suppress("UNCHECKED_CAST")
            val requiredFeatureSet = (activeConditions.requiredFeatures as Set<Feature>) + currentFeatureGroup
            Logger.debug(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = $requiredFeatureSet, useCases = $useCases"
            )
            val featureSet = FeatureSet(requiredFeatureSet)
            val cameraInfoInternal = target as Info

            // Every feature of the group must be supported on its own.
            for (feature in requiredFeatureSet) {
                if (!feature.isSupported(activeConditions, cameraInfoInternal)) {
                    Logger.debug(
                        "CameraInfoInternal",
                        "$feature is not supported.",
                    )
                    // One unsupported feature returns Unsupported at once, and the group-wide
                    // validation is skipped.
                    return Unsupported
                }
            }
            // Only these two exception types become Unsupported after logging; any other exception
            // propagates out of the recursion.
            try {
                // Check the feature group as a whole.
                Validator.check(cameraInfoInternal, activeConditions, featureSet)

                return Success(FeatureSet(requiredFeatureSet))
            } catch (e: IllegalArgumentException) {
                Logger.error(
                    "CameraInfoInternal",
                    "CameraInfoInternal.isResolvedFeatureGroupSupported failed",
                    e
                )
            } catch (e: UnsupportedException) {
                Logger.error(
                    "CameraInfoInternal",
                    "CameraInfoInternal.isResolvedFeatureGroupSupported failed",
                    e
                )
            }
            return Unsupported
        }

        // First try the group with the feature at the current index added. If that search does not
        // succeed, try the remaining features without it. For [A, B, C] the groups are tried in the
        // order ABC, AB, AC, A, BC, B, C and finally the empty group.

        val newIndex = index + 1
        val feature = featureList[index]
        // Copied rather than appended in place, so currentFeatureGroup stays unchanged for the
        // exclude branch below.
        val newCurrentFeatureGroup = ArrayList<Feature>(currentFeatureGroup.size + 1)
        newCurrentFeatureGroup.addAll(currentFeatureGroup)
        newCurrentFeatureGroup.add(feature)
        val outcome = resolveFeatureGroupByPriority(
            activeConditions,
            featureList,
            newIndex,
            newCurrentFeatureGroup
        )
        // Only Success stops the search. Unsupported from the include branch falls through to the
        // branch without the feature.
        if (outcome is Success) {
            return outcome
        }

        // The exclude branch's outcome is returned as is. The last group tried holds only the
        // required features.
        return resolveFeatureGroupByPriority(
            activeConditions,
            featureList,
            newIndex,
            currentFeatureGroup
        )
    }
}
