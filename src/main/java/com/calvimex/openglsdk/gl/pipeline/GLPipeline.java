/*
 * Base class for render pipelines. It keeps a thread-safe queue of tasks to run on the render
 * thread, and it has no-op hooks (expression variables, time stamp, init, release, render) that
 * subclasses override.
 */
package com.calvimex.openglsdk.gl.pipeline;

import com.calvimex.openglsdk.gl.tex.Texture2D;
import com.calvimex.openglsdk.gl.tex.TexturePool;

import java.util.LinkedList;

public class GLPipeline {
    private static final String TAG = "GLPipeline";

    /**
     * 绘制步幅: 1
     */
    public static final float INT_STRIDE = 1;

    /**
     * 绘制步幅: 0.01
     */
    public static final float STRIDE = 0.01f;

    /**
     * 异步运行队列
     */
    private final LinkedList<Runnable> runOnRender = new LinkedList<>();


    /**
     * 添加到渲染线程运行
     *
     * @param runnable 任务
     */
    public void runOnRender(Runnable runnable) {
        // Locks the same list that executeAllOnRenderTask drains, so a task added from another
        // thread waits until a drain in progress finishes.
        synchronized (runOnRender) {
            runOnRender.add(runnable);
        }
    }

    public void executeAllOnRenderTask() {
        synchronized (runOnRender) {
            // Tasks run while the lock is held, so a task that queues another from this thread
            // re-enters the lock, and the new task runs in the same drain. If a task throws, it
            // has already been removed, the loop stops, and later tasks stay queued.
            while (!runOnRender.isEmpty()) {
                runOnRender.removeFirst().run();
            }
        }
    }

    //清掉表情对象
    public void clearExprObject() {

    }

    //方法用于设置表情对象的属性值，参数包括对象的名称、键和值。
    public void setExprObjectVar(String name, String key, float value) {

    }

    //设置表达式对象以及获取表达式对象中的数值类型属性。
    public void setExprObject(String name, Object object) {

    }

    public Object getExprObjectVar(String name) {
        return null;
    }

    //设置表达式变量以及获取表达式变量中的数值类型属性。
    public void setExprVar(String name, float ratio) {

    }

    public double getExprVar(String name) {
        return 0;
    }

    public void setTimeStamp(long timeStamp) {

    }


    /**
     * The default creates no GL object and returns a Texture2D whose id is 0.
     */
    public Texture2D render(Texture2D textureCamera, int width, int height, TexturePool texturePool) {
        return new Texture2D();
    }

    public void init() {

    }

    public void release() {

    }
}
