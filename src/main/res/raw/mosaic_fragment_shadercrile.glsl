// Round mosaic: each block of pixel x pixel texels holds a disc in the colour at its centre, on black.
precision highp float;

uniform sampler2D u_TextureUnit;
uniform float texelWidthOffset;
uniform float texelHeightOffset;
uniform float pixel;
varying vec2 v_TextureCoordinates;

void main()
{
    vec2 texel = vec2(texelWidthOffset, texelHeightOffset);
    vec2 block = texel * pixel;
    vec2 centre = (floor(v_TextureCoordinates / block) + 0.5) * block;
    // Distance from the centre in texels, so the disc stays round on any image shape.
    float distance = length((v_TextureCoordinates - centre) / texel);
    vec4 colour = texture2D(u_TextureUnit, centre);
    gl_FragColor = distance <= pixel * 0.5 ? colour : vec4(0.0, 0.0, 0.0, colour.a);
}
