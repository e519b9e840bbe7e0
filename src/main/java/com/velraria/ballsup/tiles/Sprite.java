package com.velraria.ballsup.tiles;

import com.velraria.ballsup.buffer.IndexBuffer;
import com.velraria.ballsup.buffer.IndexSegment;
import com.velraria.ballsup.buffer.VertexBuffer;

/**
 * A quad from -1 to 1 in x and y at z 0, with five floats per vertex, drawn as one four-index
 * triangle strip. The constructor only fills arrays and wrappers; nothing goes to the GPU until
 * initialise().
 */
public class Sprite {
    // Sizes of the quad - 4 vertices / 4 indices, the indices pick the 4 vertices
    // in the order to satisfy GL_TRIANGLE_STRIP
    final int vertexCount = 4;
    final int componentCount = 4;
    String name;

    // These are the arrays that feed into the various Buffer Objects
    byte   [] indices; // The original index array
    float [] vertices; // The original vertex array
    int bufferUsage; // Vertex layout type, used to compute the strides below
    // This is used to specify usage parameters for each of the
    // draw calls - we'll have a different index buffer for each call
    protected IndexSegment [] parameters;

    // Strides computed from the vertex layout
    int vertexBufferId;
    int indexBufferId;

    // These are the link classes between the sprite data and the
    // actual OpenGL VertexBuffer Objects or enumerated IndexBuffer Objects
    protected VertexBuffer shader;
    protected IndexBuffer  buffers;


    public Sprite(String name) {
        // Subclasses build their log tag with the same suffix, so the two names match.
        this.name = name + "(SuperClass)";
        indices = null;
        vertices = null;
        bufferUsage = 5;
        // We will always need a single set of parameters for this shader as it's a simple TRIANGLE_STRIP load
        parameters = new IndexSegment[1];
        parameters[0] = new IndexSegment( 0, componentCount, 5 , true );
        vertexBufferId =  VertexBuffer.computeStride( bufferUsage, false );
        indexBufferId = VertexBuffer.computeStride( bufferUsage, true );

        // The writes below reach index 19, so this array must hold at least 20 floats, which needs
        // a stride of 5 or more. t runs opposite to y: the bottom edge gets 0.99 and the top gets
        // 0.01.
        vertices = new float[ vertexBufferId * componentCount  ];
        // the vertices array is set up as follows ( x, y, z, s, t )
        //
        // -1.0 , -1.0 , 0.0f , 0.01f, 0.99f
        //  1.0 , -1.0 , 0.0f , 0.99f, 0.99f
        // -1.0 ,  1.0 , 0.0f , 0.01f, 0.01f
        //  1.0 ,  1.0 , 0.0f , 0.99f, 0.01f

        vertices[0] =  -1.0f; vertices[0 + 1] =  -1.0f; vertices[0 + 2] =  0.0f; vertices[0 + 3] =  0.01f; vertices[0 + 4] =  0.99f;
        vertices[5] =   1.0f; vertices[5 + 1] =  -1.0f; vertices[5 + 2] =  0.0f; vertices[5 + 3] =  0.99f; vertices[5 + 4] =  0.99f;
        vertices[10] = -1.0f; vertices[10 + 1] =   1.0f; vertices[10 + 2] = 0.0f; vertices[10 + 3] = 0.01f; vertices[10 + 4] = 0.01f;
        vertices[15] =  1.0f; vertices[15 + 1] =   1.0f; vertices[15 + 2] = 0.0f; vertices[15 + 3] = 0.99f; vertices[15 + 4] = 0.01f;

        // Create a simple byte array with the indices for GL_TRIANGLE_STRIP
        // GL_TRIANGLE_STRIP 1st Triangle passes through points (0,1,2) and then the 2nd Triangle passes through (1,2,3)
        indices = new byte[componentCount];
        indices[0] = (byte)0;
        indices[1] = (byte)1;
        indices[2] = (byte)2;
        indices[3] = (byte)3;

        // Built only after both arrays are filled, because the wrappers take them here. The 5 is
        // floats per vertex and must match the layout above.
        shader = new VertexBuffer( vertices, 5, this.name );
        buffers = new IndexBuffer( indices, parameters, this.name );

    }

    /**
     * Must run before any draw that uses shader or buffers; the constructor never uploads.
     */
    protected void initialise() {
        shader.upload();  // Tell the VertexBuffer to send it's data to OpenGL
        buffers.upload(); // Tell the Index Buffer to init the ByteBuffer & upload to OpenGL
    }
}
