package com.zenrivo.species.server.disguise;

import com.zenrivo.species.api.disguise.FirstPersonParticlePolicy;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.particles.ParticleOptions;

import org.jetbrains.annotations.ApiStatus;

/**
 * Tracks whether the current thread is inside a disguise body tick. Keeps a
 * per-thread stack so nested tick scopes don't erase a wrapping scope.
 */
@ApiStatus.Internal
public final class DisguiseTickContext {

    /**
     * Per-thread stack of active tick frames. Each frame holds the source
     * label, weak references to the body and wearer, and the references
     * protected while that frame is active.
     */
    private static final ThreadLocal<ArrayDeque<Frame>> TICK_SOURCES =
        ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Independent of the tick frames; pushSuppress and popSuppress must pair on the same thread.
     */
    private static final ThreadLocal<ArrayDeque<FirstPersonParticlePolicy>> SUPPRESS_POLICIES =
        ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Counts open frames across all threads, so anyTickActive can be true while this thread has
     * none. It stays balanced only if every push is matched by a pop on a non-empty stack.
     */
    private static final AtomicInteger
        ACTIVE_TICKS = new AtomicInteger();

    private DisguiseTickContext() {}

    @ApiStatus.Internal public static void pushTick() { pushTick("unknown"); }
    @ApiStatus.Internal public static void pushTick(String source) { pushTick(source, null, null); }
    public static void pushTick(String source, Object body, Object wearer) {
        // Body and wearer are weakly held; once collected, currentBody, wearer and isCurrentBody
        // see null.
        TICK_SOURCES.get().push(new Frame(new Origin(source, new WeakReference<>(body), new WeakReference<>(wearer))));
        ACTIVE_TICKS.incrementAndGet();
    }

    private record Origin(String source, WeakReference<Object> body, WeakReference<Object> wearer) {}

    private static final class Frame {
        private final Origin origin;
        /**
         * Identity-based, so two ItemStacks with equal contents are still distinct entries.
         */
        private final Set<Object> protectedReferences = Collections.newSetFromMap(new IdentityHashMap<>());
        private boolean inventoryScanned;

        private Frame(Origin origin) { this.origin = origin; }
    }

    /**
     * Only the innermost frame's body matches; an outer frame's body counts as foreign here.
     */
    public static boolean isCurrentBody(Object entity) {
        Frame frame = TICK_SOURCES.get().peek();
        return entity != null && frame != null && frame.origin.body.get() == entity;
    }

    @ApiStatus.Internal
    public static Object currentBody() {
        Frame frame = TICK_SOURCES.get().peek();
        return frame == null ? null : frame.origin.body.get();
    }

    public static Object wearer() {
        Frame frame = TICK_SOURCES.get().peek();
        return frame == null ? null : frame.origin.wearer.get();
    }

    /** Returns {@code true} only the first time per frame, so the wearer's inventory is scanned once. */
    public static boolean beginInventoryScan() {
        Frame frame = TICK_SOURCES.get().peek();
        if (frame == null || frame.inventoryScanned) return false;
        frame.inventoryScanned = true;
        return true;
    }

    public static void protectReference(Object reference) {
        Frame frame = TICK_SOURCES.get().peek();
        if (frame != null && reference != null) frame.protectedReferences.add(reference);
    }

    public static boolean isProtectedReference(Object reference) {
        // Unlike the body checks, every frame is searched, so a reference protected by an outer
        // scope stays protected in nested ones.
        for (Frame frame : TICK_SOURCES.get()) {
            if (frame.protectedReferences.contains(reference)) return true;
        }
        return false;
    }

    /**
     * Captures only the innermost origin. The task later runs in a new frame with no protected
     * references and with inventoryScanned false.
     */
    public static Runnable wrapTask(Runnable task) {
        Frame frame = TICK_SOURCES.get().peek();
        if (frame == null) return task;
        Origin origin = frame.origin;
        return () -> runWithOrigin(origin, task);
    }

    /**
     * Inside a tick the task runs on an empty stack, so it sees no tick and the counter is
     * unchanged.
     */
    public static void runQueuedTask(Runnable task) {
        // Queued tasks have no body of their own; run them without the
        // inherited frames.
        if (isDisguiseTicking()) runWithOrigin(null, task);
        else task.run();
    }

    private static void runWithOrigin(Origin origin, Runnable task) {
        // The previous stack is restored in finally even if the task throws. Frames the task
        // pushes go onto the temporary stack and are dropped with it.
        var previous = TICK_SOURCES.get();
        var current = new ArrayDeque<Frame>();
        if (origin != null) current.push(new Frame(origin));
        TICK_SOURCES.set(current);
        if (origin != null) ACTIVE_TICKS.incrementAndGet();
        try {
            task.run();
        } finally {
            if (origin != null) ACTIVE_TICKS.decrementAndGet();
            TICK_SOURCES.set(previous);
        }
    }

    @ApiStatus.Internal public static void popTick() {
        var sources = TICK_SOURCES.get();
        if (!sources.isEmpty()) { sources.pop(); ACTIVE_TICKS.decrementAndGet(); }
    }
    @ApiStatus.Internal public static boolean anyTickActive() {
        return ACTIVE_TICKS.get() > 0;
    }
    @ApiStatus.Internal public static boolean isDisguiseTicking() {
        return !TICK_SOURCES.get().isEmpty();
    }
    /** Returns the label of the innermost nested tick scope, or {@code null} if none. */
    @ApiStatus.Internal public static String tickSource() {
        Frame frame = TICK_SOURCES.get().peek();
        return frame == null ? null : frame.origin.source;
    }

    /**
     * Push the particle-suppression policy for this thread ({@code HIDE_ALL}
     * when {@code policy} is {@code null}). Push/pop nests; {@link #shouldHide}
     * consults the innermost policy.
     */
    @ApiStatus.Internal
    public static void pushSuppress(FirstPersonParticlePolicy policy) {
        // null maps to HIDE_ALL, so isSuppressing and shouldHide never disagree about a pushed
        // entry.
        SUPPRESS_POLICIES.get().push(policy == null ? FirstPersonParticlePolicy.HIDE_ALL : policy);
    }

    @ApiStatus.Internal
    public static void popSuppress() {
        var stack = SUPPRESS_POLICIES.get();
        if (!stack.isEmpty()) stack.pop();
    }

    /** Returns {@code true} while any suppression policy is active on this thread. */
    @ApiStatus.Internal
    public static boolean isSuppressing() {
        return !SUPPRESS_POLICIES.get().isEmpty();
    }

    /**
     * {@code true} if the innermost policy hides the particle of {@code options}.
     * False when not suppressing or the policy allows it.
     */
    @ApiStatus.Internal
    public static boolean shouldHide(ParticleOptions options) {
        FirstPersonParticlePolicy p = SUPPRESS_POLICIES.get().peek();
        return p != null && p.hides(options);
    }
}
