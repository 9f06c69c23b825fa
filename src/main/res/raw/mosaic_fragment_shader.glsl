// Square mosaic: each block of pixel x pixel texels takes the colour at its centre.
precision highp float;

uniform sampler2D u_TextureUnit;
uniform float texelWidthOffset;
uniform float texelHeightOffset;
uniform float pixel;
varying vec2 v_TextureCoordinates;

void main()
{
    vec2 block = vec2(texelWidthOffset, texelHeightOffset) * pixel;
    vec2 centre = (floor(v_TextureCoordinates / block) + 0.5) * block;
    gl_FragColor = texture2D(u_TextureUnit, centre);
}
