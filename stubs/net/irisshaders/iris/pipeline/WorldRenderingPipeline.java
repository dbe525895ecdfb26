// Stand-in for Iris's WorldRenderingPipeline: a way the world is rendered.
package net.irisshaders.iris.pipeline;

public interface WorldRenderingPipeline {
}
