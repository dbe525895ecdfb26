#version 150

#moj_import <fog.glsl>

uniform sampler2D SceneColor;
uniform sampler2D SceneDepth;

uniform vec4 ColorModulator;
uniform float FogStart;
uniform float FogEnd;
uniform vec4 FogColor;
uniform vec2 ScreenSize;
uniform float DepthNear;
uniform float DepthFar;

in float vertexDistance;
in vec4 vertexColor;

out vec4 fragColor;

float linearDepth(float depth) {
    float z = depth * 2.0 - 1.0;
    return 2.0 * DepthNear * DepthFar / (DepthFar + DepthNear - z * (DepthFar - DepthNear));
}

void main() {
    vec2 screenUv = gl_FragCoord.xy / ScreenSize;
    // Scene geometry in front of this fragment hides it.
    if (linearDepth(texture(SceneDepth, screenUv).r) < linearDepth(gl_FragCoord.z)) {
        discard;
    }
    vec4 color = linear_fog(vertexColor * ColorModulator, vertexDistance, FogStart, FogEnd, FogColor);
    vec3 scene = texture(SceneColor, screenUv).rgb;
    fragColor = vec4(mix(scene, color.rgb, color.a), 1.0);
}
