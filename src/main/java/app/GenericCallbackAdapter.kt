/*
 * Holds one object in `store` and picks how to treat it by the integer `kind`, which each
 * constructor fixes together with what it puts in `store`. Every interface method casts `store` to
 * the one type it needs, so a method only works on an instance built by the matching constructor;
 * any other instance fails the cast with ClassCastException. The roles include a content-info
 * builder, a set of lens-facing filters, a list of constraint controllers checked against a
 * WorkSpec, layout measurements taken from a LayoutManager, a compare-and-set state holder, latch
 * countdowns and encoder failure reporting.
 */
package app

import accessibility.NodeInfo
import accessibility.NodeProviderApi26
import accessibility.NodeProviderLegacy
import android.content.ClipData
import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import util.Checks
import clients.ClientHandle
import futures.PendingResult
import config.ConfigProvider
import config.ConfigUtil
import config.LensFacingOption
import config.MutableConfig
import config.StreamSharingMode
import config.UseCaseConfig
import constraints.ConstraintLogging
import app.crypto.ContentInfoWrapper
import contentinfo.ContentInfoBuilder
import contentinfo.ContentInfoHolder
import controllers.ConstraintController
import controllers.NetworkStateController
import controllers.NetworkTypeController
import controllers.TrackerController
import core.PendingSizeOwner
import delegate.ToolbarDelegate
import errors.UnmatchedStateException
import flow.StateHolder
import function.MappingFunction
import futures.AsyncMapper
import futures.FutureUtils
import futures.ResultCallback
import handlers.ResponseHandler
import layout.LayoutCallback
import recycler.LayoutManager
import recycler.LayoutParams
import util.Logger
import menu.MenuBuilder
import menu.MenuPresenter
import model.Trackers
import model.WorkSpec
import platform.ContentInfoCalls
import quirks.QuirkRegistry
import requests.PendingListener
import requests.RequestSlot
import scheduling.RequestScheduler
import scheduling.RequestSender
import session.EncoderSession
import sharing.SharedStream
import sharing.SharedStreamConfig
import state.DisabledState
import state.EnqueuedState
import state.FailedState
import state.RankedState
import state.WorkState
import symbol.Symbols
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import trackers.BroadcastTracker
import trackers.ConstraintTracker
import video.ErrorReporter
import work.WorkManagerLogger
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * `kind` never changes after construction, while `store` is a var and can be replaced, as the
 * `kind`-only constructor does.
 */
class GenericCallbackAdapter(
    val kind: Int,
    var store: Any?
) : ContentInfoBuilder, PendingListener, AsyncMapper, SuccessListener, FailureListener, CancelListener,
    ConfigProvider, ResultCallback, MenuPresenter, LayoutCallback {

    constructor(kind: Int, flag: Boolean) : this(kind, store = null)

    constructor(applicationContext: Context) : this(10, applicationContext)

    constructor(workDatabase: WorkDatabase) : this(18, workDatabase)

    constructor(boolean: Boolean) : this(16, AtomicBoolean(boolean))

    /**
     * The `when` decides what `store` holds: kind 1 and every kind not listed get a quirk lookup,
     * kind 3 an empty insertion-ordered set for addLensFacingFilter, kind 7 a node provider chosen
     * by SDK level, kind 14 a StateHolder starting at EnqueuedState for getState and setState, and
     * kind 17 a one-count latch for onSuccess, onFailure and release.
     */
    constructor(kind: Int) : this(kind, null as Any?) {
        when (kind) {
            1 -> this.store = QuirkRegistry.quirks.get(ExtraCroppingQuirk::class.java)
            3 -> this.store = LinkedHashSet<Any>()
            7 -> this.store = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(this)
            14 -> this.store = StateHolder(EnqueuedState.INSTANCE)
            17 -> this.store = CountDownLatch(1)
            else -> this.store = QuirkRegistry.quirks.get(SmallDisplaySizeQuirk::class.java)
        }
    }

    /**
     * Rejects a config that already names a target class other than SharedStream, then forces the
     * capture type and target class. A missing target name becomes the canonical class name, a
     * dash and a random UUID, so each instance gets its own name.
     */
    constructor(mutableConfig: MutableConfig) : this(19, mutableConfig) {
        val targetClass = mutableConfig.retrieve(TargetOptions.TARGET_CLASS, null) as Class<*>?
        if (targetClass != null && targetClass != SharedStream::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $targetClass")
        }
        mutableConfig.insert(UseCaseConfig.CAPTURE_TYPE, StreamSharingMode.STREAM_SHARING)
        mutableConfig.insert(TargetOptions.TARGET_CLASS, SharedStream::class.java)
        if (mutableConfig.retrieve(TargetOptions.TARGET_NAME, null) == null) {
            val canonicalName = SharedStream::class.java.canonicalName
            mutableConfig.insert(
                TargetOptions.TARGET_NAME,
                "$canonicalName-${UUID.randomUUID()}"
            )
        }
    }

    /**
     * Builds seven controllers for checkConstraints; the network tracker is shared by four of
     * them, each with its own argument or controller class.
     */
    constructor(trackers: Trackers) : this(15, null as Any?) {
        this.store = listOf<ConstraintController>(
            TrackerController(trackers.chargingTracker as ConstraintTracker, 0),
            TrackerController(trackers.batteryNotLowTracker as BroadcastTracker),
            TrackerController(trackers.storageNotLowTracker as ConstraintTracker, 4),
            TrackerController(trackers.networkTracker as ConstraintTracker, 2),
            TrackerController(trackers.networkTracker as ConstraintTracker, 3),
            NetworkStateController(trackers.networkTracker as ConstraintTracker),
            NetworkTypeController(trackers.networkTracker as ConstraintTracker)
        )
    }

    /**
     * Kind 5 keeps a platform ContentInfo builder, which setExtras, setFlags, setUri and build all
     * modify or read.
     */
    constructor(clipData: ClipData?, flags: Int) : this(5, ContentInfoCalls.newBuilder(clipData, flags))

    constructor(clientHandle: ClientHandle, responseHandler: ResponseHandler) : this(20, AtomicReference<Any>())

    /**
     * For kind 23 `store` must be a String; for example "abc" gives "<abc>".
     */
    override fun toString(): String = when (this.kind) {
        23 -> "<${this.store as String}>"
        else -> super.toString()
    }

    /**
     * A lens facing of -1 fails Checks.checkArgument before the set is touched, so only valid
     * values are added, kept in insertion order.
     */
    fun addLensFacingFilter(lensFacing: Int) {
        Checks.checkArgument(lensFacing != -1, "The specified lens facing is invalid.")
        (this.store as LinkedHashSet<Any>).add(LensFacingOption(lensFacing))
    }

    /**
     * Runs the mapping function at once on the calling thread and wraps its value in a result that
     * is already complete; anything the function throws reaches the caller instead of the returned
     * result.
     */
    override fun apply(key: Any?): PendingResult {
        val mappingFunction = this.store as MappingFunction
        val result = mappingFunction.apply(key)
        return FutureUtils.immediate(result)
    }

    /**
     * Wraps the platform ContentInfo twice, first in ContentInfoWrapper and then in
     * ContentInfoHolder.
     */
    override fun build(): ContentInfoHolder {
        val innerBuilder = this.store as ContentInfo.Builder
        val androidContentInfo = innerBuilder.build()
        val contentInfoWrapper = ContentInfoWrapper(androidContentInfo)
        return ContentInfoHolder(contentInfoWrapper)
    }

    /**
     * Collects each controller that both applies to the WorkSpec and reports its tracker's current
     * state as constrained. Work can run only if none does; otherwise the names of the blocking
     * controllers are logged and false is returned.
     */
    fun checkConstraints(workSpec: WorkSpec): Boolean {
        val criteria = ArrayList<ConstraintController>()
        for (controller in this.store as List<*>) {
            controller as ConstraintController
            if (controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.currentState())) {
                criteria.add(controller)
            }
        }
        if (!criteria.isEmpty()) {
            val tag: String = ConstraintLogging.TAG
            val message: String =
                "Work ${workSpec.id} constrained by ${criteria.joinToString(transform = { it.javaClass.simpleName })}"
            WorkManagerLogger.get().debug(tag, message)
        }
        return criteria.isEmpty()
    }

    /**
     * Clears `inFlight` and takes the slot's request while holding the token's lock, then sends
     * the request after releasing it. When the slot holds no request, nothing is sent.
     */
    override fun cancelPending(any: Any?) {
        val schedulePing = this.store as RequestScheduler
        val token = schedulePing.pending
        val readableData = synchronized(token) {
            token.inFlight = false
            (token.slot as RequestSlot).request
        }
        if (readableData != null) {
            val pingProc = token.sender as RequestSender
            pingProc.send(readableData, 2441)
        }
    }

    /**
     * `forceDismiss` is ignored; the menu is always closed through the delegate.
     */
    override fun dismissMenu(menu: MenuBuilder?, forceDismiss: Boolean) {
        val delegate = this.store as ToolbarDelegate
        delegate.closeMenu(menu)
    }

    /**
     * Space runs down to the bottom padding: height 800 with bottom padding 20 gives 780.
     */
    override fun getAvailableSpace(): Int {
        val layoutManager = this.store as LayoutManager
        return layoutManager.height - layoutManager.paddingBottom()
    }

    fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    /**
     * Index lookup goes straight to the LayoutManager, so the index range is whatever it accepts.
     */
    override fun getChildView(index: Int): View {
        val layoutManager = this.store as LayoutManager
        return layoutManager.childAt(index)
    }

    /**
     * Returns the stored config object itself, so changes made through the result show up in this
     * instance.
     */
    override fun getConfig(): MutableConfig {
        return this.store as MutableConfig
    }

    /**
     * The parent's start edge is its top padding, matching the vertical measures in
     * getAvailableSpace and the view edge methods.
     */
    override fun getParentStart(): Int {
        val layoutManager = this.store as LayoutManager
        return layoutManager.paddingTop()
    }

    fun getState(): WorkState? {
        val stateHolder = this.store as StateHolder
        // The shared NULL symbol stands for a missing state.
        val nullSymbol: GenericCallbackAdapter = Symbols.NULL
        // The raw value is read without a lock; only setState writes it, by compare-and-set.
        val state = StateHolder.STATE.get(stateHolder)
        return (if (state === nullSymbol) null else state) as WorkState?
    }

    /**
     * Builds a new SharedStreamConfig from the result of ConfigUtil.copyOf rather than from the
     * stored config directly.
     */
    override fun getUseCaseConfig(): UseCaseConfig {
        val config = this.store as MutableConfig
        return SharedStreamConfig(ConfigUtil.copyOf(config))
    }

    /**
     * Adds the decoration inset and the margin below the view: bottom 100, inset 4 and margin 8
     * give 112.
     */
    override fun getViewBottomWithMargins(view: View): Int {
        val params = view.layoutParams as LayoutParams
        val rect = (view.layoutParams as LayoutParams).decorInsets
        return view.bottom + rect.bottom + params.bottomMargin
    }

    /**
     * Subtracts the top inset and top margin: top 50, inset 4 and margin 8 give 38.
     */
    override fun getViewTopWithMargins(view: View): Int {
        val params = view.layoutParams as LayoutParams
        return view.top - (view.layoutParams as LayoutParams).decorInsets.top - params.topMargin
    }

    /**
     * Calls the window callback only for a non-null menu and when a callback is set, yet always
     * reports true.
     */
    override fun notifyMenuOpened(menu: MenuBuilder?): Boolean {
        val control = this.store as ToolbarDelegate
        val callback = control.window.callback
        if (menu != null) callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Any failure releases waiters on the latch, just as onSuccess does for kind 17 and release
     * does, so a waiter wakes whether the work failed or succeeded.
     */
    override fun onFailure(e: Exception) {
        val countDownLatch = this.store as CountDownLatch
        countDownLatch.countDown()
    }

    /**
     * Kind 21 logs and tells the encoder session that configuration failed; every other kind
     * passes the error to the ErrorReporter inside the stored wrapper, with type 1 for a
     * MediaCodec.CodecException and 0 for anything else.
     */
    override fun onFailure(throwable: Throwable) {
        if (this.kind != 21) {
            if (throwable is MediaCodec.CodecException) {
                val encoder = this.store as ContentInfoWrapper
                val reporter = encoder.payload as ErrorReporter
                val codecErrorType = 1
                reporter.report(throwable.message, codecErrorType, throwable)
            } else {
                val encoder = this.store as ContentInfoWrapper
                val reporter = encoder.payload as ErrorReporter
                val codecErrorType = 0
                reporter.report(throwable.message, codecErrorType, throwable)
            }
        } else {
            val tag: String = "VideoEncoderSession"
            Logger.error(tag, "VideoEncoder configuration failed.", throwable)
            val session = this.store as EncoderSession
            session.onConfigureFailed()
        }
    }

    /**
     * Only kind 17 counts down; other kinds ignore success.
     */
    override fun onSuccess(data: Any?) {
        if (this.kind == 17) {
            val latch = this.store as CountDownLatch
            latch.countDown()
        }
    }

    fun performAction(actionID: Int, predecessorID: Int, arguments: Bundle?): Boolean {
        return false
    }

    override fun release() {
        val countDownLatch = this.store as CountDownLatch
        countDownLatch.countDown()
    }

    /**
     * Clears any running animation on the child before removing it; if no child exists at the
     * index, removeViewAt is still called.
     */
    fun removeItemAt(index: Int) {
        val recyclerView = this.store as RecyclerView
        val view: View? = recyclerView.getChildAt(index)
        if (view != null) {
            RecyclerView.I(view)
            view.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    /**
     * Takes and clears the pending size in one locked step, so a later call does nothing unless a
     * new size is pending. Pending 5 against current 3 calls applySize; pending 3 against current
     * 3 just clears it.
     */
    fun resetPendingSize() {
        val owner = this.store as PendingSizeOwner
        synchronized(owner.pendingSize) {
            val preceding = owner.pendingSize.getAndSet(null) as Int?
            if (preceding != null) {
                if (preceding != owner.currentSize()) {
                    owner.applySize()
                }
                return
            }
        }
    }

    override fun setExtras(extras: Bundle?) {
        val contentInfo = this.store as ContentInfo.Builder
        ContentInfoCalls.setExtras(contentInfo, extras)
    }

    override fun setFlags(flags: Int) {
        val contentInfo = this.store as ContentInfo.Builder
        ContentInfoCalls.setFlags(contentInfo, flags)
    }

    /**
     * The current state decides the result: DisabledState or EnqueuedState is replaced by
     * `newState`, RankedState is replaced only by a strictly higher level (level 2 then 3 swaps, 2
     * then 2 keeps the old one), FailedState stays, and any other state, a missing one included,
     * throws UnmatchedStateException.
     */
    fun setState(newState: WorkState) {
        var stateHolder: StateHolder
        var expected: Any?
        var update: Any?
        // Retries until the state is swapped without interference.
        do {
            stateHolder = this.store as StateHolder
            update = Symbols.NULL
            expected = StateHolder.STATE.get(stateHolder)
            if (expected === update) {
                expected = null
            }
            var state = expected as WorkState?
            if (state !is DisabledState && state != EnqueuedState.INSTANCE) {
                if (state !is RankedState) {
                    if (state !is FailedState) {
                        throw UnmatchedStateException(0)
                    }
                } else {
                    val currentLevel = state.level
                    if (newState.level > currentLevel) {
                        state = newState
                    }
                }
            } else {
                state = newState
            }
            // The compare must use the value actually stored, so a null read is turned back into
            // the NULL symbol before comparing.
            if (expected == null) {
                expected = update
            }
            // A null state is written as the NULL symbol, keeping the holder from storing a plain
            // null.
            if (state != null) {
                update = state
            }
        } while (!stateHolder.compareAndSet(expected, update))
    }

    override fun setUri(uri: Uri?) {
        val contentInfo = this.store as ContentInfo.Builder
        ContentInfoCalls.setLinkUri(contentInfo, uri)
    }

}
