/*
 * Draws a texture onto a full-viewport quad with an OpenGL ES 2.0 shader program. Construction
 * compiles the program, looks up its attribute and uniform locations and fills direct float
 * buffers with the default quad. Each drawWithBuffers call binds the program, runs the onPreDraw
 * hook and the queued tasks, uploads vertex and texture coordinates, binds the texture to unit 0
 * and draws a four-vertex strip. The default shaders pass positions through unchanged and sample
 * inputImageTexture. Every method calls GLES20, so it needs a current GL context on the calling
 * thread.
 */
package com.velvavio.generalplayer.gl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GlFilterBase {
    /**
     * Uses the corner order of CUBE_VERTICES: the bottom-left vertex samples (0,1) and the
     * top-left vertex samples (0,0).
     */
    public static final float TEXTURE_COORDS[] = {0, 1,
            1, 1, 0, 0,
            1, 0};
    // order: leftBottom, rightBottom, leftTop, rightTop
    public static final float CUBE_VERTICES[] = {
            -1, -1,
            1, -1,
            -1, 1,
            1, 1,
    };

    /**
     * The same corners with top and bottom swapped, so drawTexture with this array draws the image
     * upside down compared with CUBE_VERTICES.
     */
    public static final float CUBE_VERTICES_FLIPPED[] = {
            -1, 1,
            1, 1,
            -1, -1,
            1, -1,
    };

    /**
     * Tasks drained in FIFO order on every draw, after onPreDraw and before the attributes are set
     * up.
     */
    private final LinkedList<Runnable> runOnDraw;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    /**
     * A zero handle makes drawWithBuffers return without drawing.
     */
    private int program;
    private int positionLocation;
    private int textureUniform;
    private int texCoordLocation;

    public GlFilterBase() {
        this("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    }

    /**
     * initProgram issues GL calls, so a GL context must already be current when this constructor
     * runs.
     */
    public GlFilterBase(final String vertexSource,
                        final String fragmentSource) {
        initProgram(vertexSource, fragmentSource);
        runOnDraw = new LinkedList<>();
    }

    protected void onPreDraw() {
        // Override me
    }

    public void destroy() {
        GLES20.glDeleteProgram(this.program);
    }

    public void drawTexture(int textureId) {
        drawTexture(textureId, CUBE_VERTICES);
    }

    public void drawTexture(int textureId, float[] cubeVertices) {
        drawWithBuffers(textureId, cubeVertices, TEXTURE_COORDS);
    }

    /**
     * Both arrays are copied into 8-float buffers that are rewound after each copy, so each may
     * hold at most 8 values or put overflows the buffer.
     */
    public void drawWithBuffers(int textureId, float[] cubeVertices,
                                float[] textureVertices) {
        if (program == 0) {
            return;
        }
        // Set program and onDraw related
        GLES20.glUseProgram(program);
        onPreDraw();
        // Vertex 传入
        runPendingOnDraw();
        vertexBuffer.put(cubeVertices);
        ((Buffer) vertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2,
                GLES20.GL_FLOAT, false, 0, vertexBuffer);
        textureBuffer.put(textureVertices);
        ((Buffer) textureBuffer).position(0);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2,
                GLES20.GL_FLOAT, false, 0, textureBuffer);
        // Texture ID 传入
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureUniform, 0);
        }
        // Four strip vertices make two triangles that together cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling and unbinding here keeps later GL calls from picking up this filter's
        // attribute and texture state.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected void initProgram(String vertexShaderCode, String fragmentShaderCode) {
        // Subclass shaders must keep the names position, inputTextureCoordinate and
        // inputImageTexture, because a name that is not found yields location -1.
        program = GlProgramUtil.createProgram(vertexShaderCode, fragmentShaderCode);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        textureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture");
        texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // Four bytes per float, in native byte order as GL expects.
        textureBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) textureBuffer.put(TEXTURE_COORDS)).position(0);
        vertexBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) vertexBuffer.put(CUBE_VERTICES)).position(0);
    }

    protected void runPendingOnDraw() {
        while (!runOnDraw.isEmpty()) {
            runOnDraw.removeFirst().run();
        }
    }
}
