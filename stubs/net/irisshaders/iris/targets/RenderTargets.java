// Stand-in for Iris's RenderTargets: a pack's targets; here only its depth texture taken before translucents.
package net.irisshaders.iris.targets;

public class RenderTargets {
    private final DepthTexture noTranslucents;

    public RenderTargets(DepthTexture noTranslucents) { this.noTranslucents = noTranslucents; }

    public DepthTexture getDepthTextureNoTranslucents() { return noTranslucents; }
}
