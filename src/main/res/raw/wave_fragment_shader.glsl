// Wave: each row moves sideways by u_Amplitude along a sine of its height; u_Aspect is width / height.
precision mediump float;

uniform sampler2D u_TextureUnit;
uniform float u_Amplitude;
uniform float u_Aspect;
varying vec2 v_TextureCoordinates;

void main()
{
    float x = v_TextureCoordinates.x + u_Amplitude * sin(v_TextureCoordinates.y * 25.0 / u_Aspect);
    gl_FragColor = texture2D(u_TextureUnit, vec2(clamp(x, 0.0, 1.0), v_TextureCoordinates.y));
}
