// Glitch: five horizontal bands (a to e) slide sideways, and red parts from blue inside them.
// For each band x: x is where it starts (0..1), x1 its height, x2 how far it moves, x3 the way (1 or -1).
precision mediump float;

uniform sampler2D u_TextureUnit;
uniform float a, a1, a2, a3;
uniform float b, b1, b2, b3;
uniform float c, c1, c2, c3;
uniform float d, d1, d2, d3;
uniform float e, e1, e2, e3;
varying vec2 v_TextureCoordinates;

float band(float y, float start, float height, float shift, float way)
{
    return (y >= start && y < start + height) ? shift * way : 0.0;
}

void main()
{
    float y = v_TextureCoordinates.y;
    float shift = band(y, a, a1, a2, a3) + band(y, b, b1, b2, b3) + band(y, c, c1, c2, c3)
            + band(y, d, d1, d2, d3) + band(y, e, e1, e2, e3);
    vec2 uv = vec2(clamp(v_TextureCoordinates.x + shift, 0.0, 1.0), y);
    vec2 split = vec2(shift * 0.1, 0.0);
    vec4 colour = texture2D(u_TextureUnit, uv);
    colour.r = texture2D(u_TextureUnit, clamp(uv + split, 0.0, 1.0)).r;
    colour.b = texture2D(u_TextureUnit, clamp(uv - split, 0.0, 1.0)).b;
    gl_FragColor = colour;
}
