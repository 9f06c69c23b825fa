// Soul out: the image, and over it at u_Alpha a copy enlarged u_Scale times about the centre.
precision mediump float;

uniform sampler2D u_TextureUnit;
uniform float u_Scale;
uniform float u_Alpha;
varying vec2 v_TextureCoordinates;

void main()
{
    vec2 centre = vec2(0.5, 0.5);
    vec4 image = texture2D(u_TextureUnit, v_TextureCoordinates);
    vec4 soul = texture2D(u_TextureUnit, centre + (v_TextureCoordinates - centre) / u_Scale);
    gl_FragColor = mix(image, soul, u_Alpha);
}
