// Colour lookup: inputImageTexture2 is a 512x512 table of 8x8 tiles of 64x64, blue picking the
// tile and red/green the cell; opacity mixes the looked-up colour over the original.
precision highp float;

varying vec2 textureCoordinate;
varying vec2 textureCoordinate2;

uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float opacity;

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float blue = color.b * 63.0;
    vec2 tile1 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));
    vec2 tile2 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));
    vec2 cell = 0.5 / 512.0 + (63.0 / 512.0) * color.rg;
    vec4 lut1 = texture2D(inputImageTexture2, tile1 * 0.125 + cell);
    vec4 lut2 = texture2D(inputImageTexture2, tile2 * 0.125 + cell);
    vec4 mapped = mix(lut1, lut2, fract(blue));
    gl_FragColor = mix(color, vec4(mapped.rgb, color.a), opacity);
}
