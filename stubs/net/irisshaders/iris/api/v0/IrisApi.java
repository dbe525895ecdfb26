// Stand-in for Iris's IrisApi: a shader pack is in use while an Iris pipeline renders; the stand-in draws no shadow pass.
package net.irisshaders.iris.api.v0;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;

public class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    public static IrisApi getInstance() { return INSTANCE; }

    public boolean isShaderPackInUse() { return Iris.getPipelineManager().getPipelineNullable() instanceof IrisRenderingPipeline; }

    public boolean isRenderingShadowPass() { return false; }
}
