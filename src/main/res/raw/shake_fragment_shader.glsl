// Shake: red, green and blue each read from their own shifted place.
precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec2 u_ShiftR;
uniform vec2 u_ShiftG;
uniform vec2 u_ShiftB;
varying vec2 v_TextureCoordinates;

void main()
{
    vec4 colour = texture2D(u_TextureUnit, v_TextureCoordinates);
    colour.r = texture2D(u_TextureUnit, clamp(v_TextureCoordinates + u_ShiftR, 0.0, 1.0)).r;
    colour.g = texture2D(u_TextureUnit, clamp(v_TextureCoordinates + u_ShiftG, 0.0, 1.0)).g;
    colour.b = texture2D(u_TextureUnit, clamp(v_TextureCoordinates + u_ShiftB, 0.0, 1.0)).b;
    gl_FragColor = colour;
}
