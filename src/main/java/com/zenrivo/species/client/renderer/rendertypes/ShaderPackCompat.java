/*
 * Reaches Iris, when present, only by reflection, so nothing here needs Iris on the classpath. The
 * API object and two method handles are looked up once on first use, and each query returns false
 * on any absence or failure. The depth read resolves a separate reflective chain into the active
 * pipeline's render targets once, and one failure turns it off for good.
 */
package com.zenrivo.species.client.renderer.rendertypes;

import com.zenrivo.species.Species;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ShaderPackCompat {

    /**
     * resolved is set at the start of resolve(), so a failed lookup is never retried. irisApi
     * stays null when Iris is absent or unreadable.
     */
    private static boolean resolved;
    private static Object irisApi;
    private static MethodHandle shaderPackInUse;
    private static MethodHandle renderingShadowPass;

    /**
     * depthUnavailable is set by the first failed read and makes later calls return -1 at once, so
     * the warning is logged a single time.
     */
    private static boolean depthResolved;
    private static boolean depthUnavailable;
    private static Method pipelineManager;
    private static Method pipelineNullable;
    private static Class<?> irisPipeline;
    private static Field renderTargets;
    private static Method noTranslucents;
    private static Method textureId;

    private ShaderPackCompat() {
    }

    /**
     * Returns false when Iris is missing, its API could not be read, or the call throws.
     */
    public static boolean isShaderPackInUse() {
        if (!resolved) resolve();
        if (irisApi == null) return false;
        try {
            return (boolean) shaderPackInUse.invoke(irisApi);
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Falls back to false under the same conditions as isShaderPackInUse.
     */
    public static boolean isRenderingShadowPass() {
        if (!resolved) resolve();
        if (irisApi == null) return false;
        try {
            return (boolean) renderingShadowPass.invoke(irisApi);
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * The pack's depth texture rendered without translucents, read from the active Iris pipeline on each call.
     * -1 when no pack is running or the read fails, the caller then falls back to the main depth texture.
     */
    public static int depthTextureWithoutTranslucents() {
        if (!resolved) resolve();
        if (irisApi == null || depthUnavailable) return -1;
        try {
            if (!depthResolved) {
                // Each link takes its type from the previous link's return or field type, so the
                // chain follows whatever classes Iris actually returns.
                pipelineManager = Class.forName("net.irisshaders.iris.Iris").getMethod("getPipelineManager");
                pipelineNullable = pipelineManager.getReturnType().getMethod("getPipelineNullable");
                irisPipeline = Class.forName("net.irisshaders.iris.pipeline.IrisRenderingPipeline");
                renderTargets = irisPipeline.getDeclaredField("renderTargets");
                renderTargets.setAccessible(true);
                noTranslucents = renderTargets.getType().getMethod("getDepthTextureNoTranslucents");
                textureId = noTranslucents.getReturnType().getMethod("getTextureId");
                depthResolved = true;
            }
            // A pipeline that is null or not an IrisRenderingPipeline gives -1 without disabling
            // later reads, so the texture is found once such a pipeline is active.
            Object pipeline = pipelineNullable.invoke(pipelineManager.invoke(null));
            if (!irisPipeline.isInstance(pipeline)) return -1;
            return (int) textureId.invoke(noTranslucents.invoke(renderTargets.get(pipeline)));
        } catch (Throwable throwable) {
            depthUnavailable = true;
            Species.LOGGER.warn("Could not read the shader pack depth without translucents, the Flaminco sky fade will hide behind water and glass", throwable);
            return -1;
        }
    }

    private static void resolve() {
        resolved = true;
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            // publicLookup reaches only public members. A failure here or in getInstance falls to
            // the generic catch, which logs it.
            shaderPackInUse = MethodHandles.publicLookup().findVirtual(api, "isShaderPackInUse", MethodType.methodType(boolean.class));
            renderingShadowPass = MethodHandles.publicLookup().findVirtual(api, "isRenderingShadowPass", MethodType.methodType(boolean.class));
            irisApi = api.getMethod("getInstance").invoke(null);
        } catch (ClassNotFoundException noIris) {
            irisApi = null;
        } catch (Throwable throwable) {
            irisApi = null;
            Species.LOGGER.warn("Iris is installed but its API could not be read, the Flaminco sky fade takes the normal path, where a shader pack can hide it", throwable);
        }
    }
}
