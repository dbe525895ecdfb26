// Stand-in for Iris's IrisRenderingPipeline: a shader pack's pipeline with its render targets.
package net.irisshaders.iris.pipeline;

import net.irisshaders.iris.targets.RenderTargets;

public class IrisRenderingPipeline implements WorldRenderingPipeline {
    private final RenderTargets renderTargets;

    public IrisRenderingPipeline(RenderTargets renderTargets) { this.renderTargets = renderTargets; }
}
