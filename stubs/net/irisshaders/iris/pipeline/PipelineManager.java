// Stand-in for Iris's PipelineManager: the pipeline rendering now, null when none.
package net.irisshaders.iris.pipeline;

public class PipelineManager {
    private WorldRenderingPipeline pipeline;

    public WorldRenderingPipeline getPipelineNullable() { return pipeline; }

    /** Stand-in: the user picks a shader pack (an IrisRenderingPipeline) or none (null). */
    public void setPipeline(WorldRenderingPipeline pipeline) { this.pipeline = pipeline; }
}
