// Stand-in for the VNN face library (not served here): the image holder VNNUtil fills, types only.
package com.duowan.vnnlib;

public class VNN {
    public static class VNN_Image {
        public int width;
        public int height;
        public Object data;
        public long ori_fmt;
        public int pix_fmt;
        public int mode_fmt;
    }
}
