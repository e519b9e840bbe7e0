/*
 * Builds a GLSL ES 2.0 vertex and fragment program at runtime from numbered code snippets,
 * compiles and links it through GLES20, and uses it for indexed draws. The add methods append
 * snippet text and use slot lookups to register each uniform, attribute and varying once, in
 * per-id flag arrays and declaration strings. All add calls must come before initialize or
 * prepare, because those methods assemble the source from the strings. After linking, bindHandles
 * stores a GL location for each registered id. For each draw, begin clears the "set" flags, then
 * the setters and bindTexture mark uniforms, and drawElements draws only if every registered
 * uniform was marked since begin.
 */
package com.velraria.ballsup.shader2;

import android.opengl.GLES20;
import android.util.Log;
import com.velraria.ballsup.buffer.IndexBuffer;
import com.velraria.ballsup.buffer.VertexBuffer;
import com.velraria.ballsup.shader.FragmentShaderSources;
import com.velraria.ballsup.shader.ShaderSlots;
import com.velraria.ballsup.shader.ShaderSources;

/**
 * Extends ShaderSlots, which is where the unqualified STAGE_0, STAGE_1 and STAGE_2 constants used
 * below come from, since Shader declares none.
 */
public class GlShaderProgram extends ShaderSlots implements Shader {

    /**
     * Every log message uses this tag, built from the shader name passed to the constructor.
     */
    private String tag;
    /**
     * Gates setup logging. Error messages from compiling and linking are printed on the first
     * attempt even when this is false.
     */
    private boolean loggingEnabled;
    /**
     * Gates the per-draw logging in begin, the setters, bindTexture and drawElements.
     */
    private boolean drawLogging;

    /**
     * The four flags below are set after the first compile, link and handle lookup. Retries made
     * later from prepare then stay quiet in the log.
     */
    private boolean vertexLoadAttempted = false;
    private boolean fragmentLoadAttempted = false;
    private boolean programLoadAttempted = false;
    private boolean handlesBound = false;

    /**
     * Each GL object id uses 0 for "none". Compile and link failures delete the object and reset
     * its id to 0, which makes prepare retry.
     */
    private int programId;
    private int vertexShaderId;
    private int fragmentShaderId;

    /**
     * Rebuilt from scratch on every vertex compile, in this order: header, uniform declarations,
     * attribute declarations, varying declarations, body.
     */
    String vertexSource;
    String vertexHeader;
    String vertexUniformDecls;
    String vertexAttribDecls;
    /**
     * Shared by both stages. Both sources declare the same varyings, which the two stages need in
     * order to link.
     */
    String varyingDecls;
    String vertexBody;

    String fragmentSource;
    String fragmentHeader;
    String fragmentUniformDecls;
    String fragmentBody;

    /**
     * Each tracking array is indexed by enum ordinal. "Used" is set once, when an id is
     * registered; "Set" is cleared by begin and set by the setters; "Handles" hold GL locations.
     */
    private boolean[] vertexUniformUsed;
    private boolean[] vertexUniformSet;
    private int[] vertexUniformHandles;

    private boolean[] vertexAttribUsed;
    private boolean[] vertexAttribSet;
    private int[] vertexAttribHandles;

    private boolean[] varyingUsed;

    private boolean[] fragmentUniformUsed;
    private boolean[] fragmentUniformSet;
    private int[] fragmentUniformHandles;

    /**
     * Construction is protected, so the shaders built on this class supply their snippets through
     * the add methods after this constructor runs.
     */
    protected GlShaderProgram(String shaderName, boolean loggingEnabled, boolean drawLogging) {
        this.tag = shaderName + "(Sh_Constants)";
        this.loggingEnabled = loggingEnabled;
        this.drawLogging = drawLogging;

        if (this.loggingEnabled) Log.d(tag, "Construct");


        vertexSource = "";
        fragmentSource = "";
        vertexHeader = "";
        vertexUniformDecls = "";
        vertexAttribDecls = "";
        varyingDecls = "";
        vertexBody = "";
        fragmentHeader = "";
        fragmentUniformDecls = "";
        fragmentBody = "";

        // Each array is sized by the MAX ordinal, which serves as the count. Valid ids run from 0
        // to MAX-1, and every has-method checks against that range.
        vertexUniformUsed = new boolean[ShaderSources.UniformName.MAX.ordinal()];
        vertexUniformSet = new boolean[ShaderSources.UniformName.MAX.ordinal()];
        vertexUniformHandles = new int[ShaderSources.UniformName.MAX.ordinal()];

        vertexAttribUsed = new boolean[ShaderSources.AttributeName.MAX.ordinal()];
        vertexAttribSet = new boolean[ShaderSources.AttributeName.MAX.ordinal()];
        vertexAttribHandles = new int[ShaderSources.AttributeName.MAX.ordinal()];

        varyingUsed = new boolean[ShaderSources.VertexOutput.MAX.ordinal()];

        fragmentUniformUsed = new boolean[FragmentShaderSources.UniformName.MAX.ordinal()];
        fragmentUniformSet = new boolean[FragmentShaderSources.UniformName.MAX.ordinal()];
        fragmentUniformHandles = new int[FragmentShaderSources.UniformName.MAX.ordinal()];

        // Java already fills new arrays with false and 0. These loops matter for the handles,
        // which start at -1, the value GL returns for a name it cannot locate.
        for (int i = 0; i < ShaderSources.UniformName.MAX.ordinal(); i++) {
            vertexUniformUsed[i] = false;
            vertexUniformSet[i] = false;
            vertexUniformHandles[i] = -1;
        }

        for (int i = 0; i < ShaderSources.AttributeName.MAX.ordinal(); i++) {
            vertexAttribUsed[i] = false;
            vertexAttribSet[i] = false;
            vertexAttribHandles[i] = -1;
        }

        for (int i = 0; i < ShaderSources.VertexOutput.MAX.ordinal(); i++) {
            varyingUsed[i] = false;
        }

        for (int i = 0; i < FragmentShaderSources.UniformName.MAX.ordinal(); i++) {
            fragmentUniformUsed[i] = false;
            fragmentUniformSet[i] = false;
            fragmentUniformHandles[i] = -1;
        }

        // With ids of 0, the glIsShader and glIsProgram checks in prepare fail, so the first
        // prepare builds everything.
        vertexShaderId = 0;
        fragmentShaderId = 0;
        programId = 0;

    }

    /**
     * Ignores ids that are out of range or already registered, so a uniform needed by several
     * steps is declared only once. Its declaration is the STAGE_0, STAGE_1 and STAGE_2 pieces
     * joined in that order.
     */
    protected void addVertexUniform(int uniformId) {
        if (uniformId >=0 && uniformId < ShaderSources.UniformName.MAX.ordinal()
                && hasVertexUniform(uniformId) == false) {
            vertexUniformUsed[uniformId] = true;
            String decl = ShaderSources.getUniformDecl(uniformId, STAGE_0);
            decl = decl + ShaderSources.getUniformDecl(uniformId, STAGE_1);
            decl = decl + ShaderSources.getUniformDecl(uniformId, STAGE_2);
            vertexUniformDecls = vertexUniformDecls.concat(decl);

        }
    }

    /**
     * Follows the same rule as addVertexUniform: one declaration per attribute id, built from
     * three joined pieces, with out-of-range and repeated ids ignored.
     */
    protected void addVertexAttribute(int attributeId) {
        if (attributeId >=0 && attributeId < ShaderSources.AttributeName.MAX.ordinal()
                && hasAttribute(attributeId) == false) {
            vertexAttribUsed[attributeId] = true;
            String decl = ShaderSources.getAttributeDecl(attributeId, STAGE_0);
            decl = decl + ShaderSources.getAttributeDecl(attributeId, STAGE_1);
            decl = decl + ShaderSources.getAttributeDecl(attributeId, STAGE_2);
            vertexAttribDecls = vertexAttribDecls.concat(decl);
        }
    }

    /**
     * Registers a varying once into the shared varyingDecls, so the declaration reaches both stage
     * sources. This holds only if the call comes before compiling.
     */
    protected void addVarying(int varyingId) {
        if (varyingId >= 0 && varyingId < ShaderSources.VertexOutput.MAX.ordinal()
                && hasVarying(varyingId) == false) {
            varyingUsed[varyingId] = true;
            String decl = ShaderSources.getVaryingDecl(varyingId, STAGE_0);
            decl = decl + ShaderSources.getVaryingDecl(varyingId, STAGE_1);
            decl = decl + ShaderSources.getVaryingDecl(varyingId, STAGE_2);
            varyingDecls = varyingDecls.concat(decl);
        }
    }

    /**
     * Appends one step's code to the vertex body, then pulls in every uniform, attribute and
     * varying that the step's slot tables list. The id must be below both the program-line table
     * length and the step enum's MAX.
     */
    public boolean addVertexFunction(int vertexFunction) {
        if (vertexFunction >= 0
                && vertexFunction < ShaderSources.programLines.length
                && vertexFunction < ShaderSources.VertexStep.MAX.ordinal()) {
            String functStr = ShaderSources.getProgramLine(vertexFunction);
            vertexBody = vertexBody.concat(functStr);

            // slot lookups are walked until a negative slot is returned
            int oneShot = -1;
            boolean matchesLeft = true;
            while (matchesLeft) {
                // The index passed to the lookup starts at -1 and rises by one each pass. For
                // example, lookups that return 4, then 7, then -1 register uniforms 4 and 7 and
                // then stop.
                int checkUniform = ShaderSources.uniformSlot(vertexFunction, oneShot);
                oneShot++;
                if (checkUniform >= 0) {
                    addVertexUniform(checkUniform);
                } else {
                    matchesLeft = false;
                }
            }

            // Attributes are walked the same way, with the index reset to -1.
            oneShot = -1;
            matchesLeft = true;
            while (matchesLeft) {
                int checkAttribute = ShaderSources.attributeSlot(vertexFunction, oneShot);
                oneShot++;
                if (checkAttribute >= 0) {
                    addVertexAttribute(checkAttribute);
                } else {
                    matchesLeft = false;
                }
            }

            // Varyings go into the shared declaration list, so the fragment source declares them
            // as well.
            oneShot = -1;
            matchesLeft = true;
            while (matchesLeft) {
                int checkVarying = ShaderSources.varyingSlot(vertexFunction, oneShot);
                oneShot++;
                if (checkVarying >= 0) {
                    addVarying(checkVarying);
                } else {
                    matchesLeft = false;
                }
            }
        }

        return false;
    }


    /**
     * Appends a precision preamble to the fragment header. Nothing removes duplicates, so calling
     * this twice with the same id writes the text twice.
     */
    public boolean addFragmentHeader (int header) {
        if (header >= 0 && header < FragmentShaderSources.precisionPreambles.length
                && header < FragmentShaderSources. PreambleKind.MAX.ordinal()) {
            String headerStr = FragmentShaderSources.getPreamble(header);
            fragmentHeader = fragmentHeader.concat(headerStr);
        }
        return false;
    }

    /**
     * Works like addVertexUniform, but builds the declaration from the fragment table's three name
     * pieces.
     */
    protected void addFragmentUniform(int uniformId) {
        if (uniformId >=0 && uniformId < FragmentShaderSources.UniformName.MAX.ordinal()
                && hasFragmentUniform(uniformId) == false) {
            fragmentUniformUsed[uniformId] = true;
            String decl = FragmentShaderSources.getUniformName(uniformId, FragmentShaderSources.STAGE_0);
            decl = decl + FragmentShaderSources.getUniformName(uniformId, FragmentShaderSources.STAGE_1);
            decl = decl + FragmentShaderSources.getUniformName(uniformId, FragmentShaderSources.STAGE_2);
            fragmentUniformDecls = fragmentUniformDecls.concat(decl);
        }
    }

    /**
     * Appends one fragment step and registers its uniforms and varyings through the same -1-based
     * slot walk. A varying used only by a fragment step still lands in the shared list, so the
     * vertex source declares it too.
     */
    public boolean addFragmentFunction(int fragmentFunction) {
        if (fragmentFunction >= 0
                && fragmentFunction < FragmentShaderSources.shaderSources.length
                && fragmentFunction < FragmentShaderSources.ProgramType.MAX.ordinal()) {
            String functStr = FragmentShaderSources.getShaderSource(fragmentFunction);
            fragmentBody = fragmentBody.concat(functStr);

            int oneShot = -1;
            boolean matchesLeft = true;
            while (matchesLeft) {
                int checkUniform = FragmentShaderSources.getUniformSlot(fragmentFunction, oneShot);
                oneShot++;
                if (checkUniform >= 0) {
                    addFragmentUniform(checkUniform);
                } else {
                    matchesLeft = false;
                }
            }



            oneShot = -1;
            matchesLeft = true;
            while (matchesLeft) {
                int checkVarying = FragmentShaderSources.getVaryingSlot(fragmentFunction, oneShot);
                oneShot++;
                if (checkVarying >= 0) {
                    addVarying(checkVarying);
                } else {
                    matchesLeft = false;
                }
            }
        }


        return false;
    }


    /**
     * Out-of-range ids return false instead of throwing. The handle setters and getters rely on
     * this check to guard their array indexes.
     */
    public boolean hasVertexUniform(int uniformId) {
        boolean hasUniform;
        if (uniformId >= 0
                && uniformId < ShaderSources.UniformName.MAX.ordinal()
                && uniformId < vertexUniformUsed.length) {
            hasUniform = vertexUniformUsed[uniformId];
        } else {
            hasUniform = false;
        }
        return hasUniform;
    }

    /**
     * Ids that are not registered are silently ignored.
     */
    protected void setVertexUniformHandle(int uniformId, int handleId) {
        if (hasVertexUniform(uniformId)) {
            vertexUniformHandles[uniformId] = handleId;
        }
    }

    /**
     * Returns GLES20.GL_FALSE, which is 0, for an id that is not registered. Otherwise it returns
     * the stored location, which is -1 before bindHandles runs.
     */
    protected int getVertexUniformHandle(int uniformId) {
        int handle;
        if (hasVertexUniform(uniformId)) {
            handle = vertexUniformHandles[uniformId];
        } else {
            handle = GLES20.GL_FALSE;
        }
        return handle;
    }


    /**
     * Uses the same bounds-then-flag check as hasVertexUniform, over the attribute table.
     */
    public boolean hasAttribute(int attributeId) {
        boolean hasAttribute;
        if (attributeId >= 0
                && (attributeId < ShaderSources.AttributeName.MAX.ordinal()
                && (attributeId < vertexAttribUsed.length))) {
            hasAttribute = vertexAttribUsed[attributeId];
        } else {
            hasAttribute = false;
        }
        return hasAttribute;
    }

    protected void setAttributeHandle(int attributeId, int handleId) {
        if (hasAttribute(attributeId)) {
            vertexAttribHandles[attributeId] = handleId;
        }
    }

    protected int getAttributeHandle(int attributeId) {
        int handle;
        if (hasAttribute(attributeId)) {
            handle = vertexAttribHandles[attributeId];
        } else {
            handle = GLES20.GL_FALSE;
        }
        return handle;
    }

    public boolean hasVarying(int varyingId) {
        boolean hasVarying;
        if (varyingId >= 0
                && varyingId < ShaderSources.VertexOutput.MAX.ordinal()
                && varyingId < varyingUsed.length) {
            hasVarying = varyingUsed[varyingId];
        } else {
            hasVarying = false;
        }
        return hasVarying;
    }


    public boolean hasFragmentUniform(int uniformId) {
        boolean hasUniform;
        if (uniformId >= 0
                && uniformId < FragmentShaderSources.UniformName.MAX.ordinal()
                && uniformId < fragmentUniformUsed.length) {
            hasUniform = fragmentUniformUsed[uniformId];
        } else {
            hasUniform = false;
        }
        return hasUniform;
    }

    protected void setFragmentUniformHandle(int uniformId, int handleId) {
        if (hasFragmentUniform(uniformId)) {
            fragmentUniformHandles[uniformId] = handleId;
        }
    }

    protected int getFragmentUniformHandle(int uniformId) {
        int handle;
        if (hasFragmentUniform(uniformId)) {
            handle = fragmentUniformHandles[uniformId];
        } else {
            handle = GLES20.GL_FALSE;
        }
        return handle;
    }


    /**
     * Creates the shader object, assembles its source from the current pieces, and compiles it. On
     * failure vertexShaderId ends at 0.
     */
    private void compileVertexShader() {

        vertexShaderId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        if (vertexShaderId != 0) {
            // Starting from an empty string means a retry rebuilds the source, rather than
            // appending the pieces a second time.
            vertexSource = "";
            vertexSource = vertexSource.concat(vertexHeader);
            vertexSource = vertexSource.concat(vertexUniformDecls);
            vertexSource = vertexSource.concat(vertexAttribDecls);
            vertexSource = vertexSource.concat(varyingDecls);
            vertexSource = vertexSource.concat(vertexBody);

            // Each message here prints only on the first attempt, so the full generated source is
            // logged once.
            if (vertexLoadAttempted == false && loggingEnabled)
                Log.d(tag, "Loading Vertex Shader");
            if (vertexLoadAttempted == false && loggingEnabled)
                Log.d(tag, "START AutoBuild Result.........");
            if (vertexLoadAttempted == false && loggingEnabled)
                Log.d(tag, vertexSource);
            if (vertexLoadAttempted == false && loggingEnabled)
                Log.d(tag, ".......END AutoBuild Result");

            GLES20.glShaderSource(vertexShaderId, vertexSource);

            GLES20.glCompileShader(vertexShaderId);

            // A compile status of 0 means failure. The shader is then deleted and its id reset to
            // 0, so the next prepare finds no live shader and tries again.
            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(vertexShaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(vertexShaderId);
                vertexShaderId = 0;
                if (vertexLoadAttempted == false) Log.e(tag, "Vertex Shader failed to load");
            } else {
                if (vertexLoadAttempted == false && loggingEnabled)
                    Log.d(tag, "Vertex Shader loaded - success");
            }
        }

        // Reached with 0 after either a create failure or a compile failure.
        if (vertexShaderId == 0) {
            if (vertexLoadAttempted == false) Log.e(tag, "Vertex Shader Create Error");
        }

        // Set after the first attempt whatever the outcome. From then on only the quiet retry path
        // runs.
        vertexLoadAttempted = true;

    }

    /**
     * Mirrors compileVertexShader for the fragment stage, but its failure messages are written
     * with Log.d.
     */
    private void compileFragmentShader() {
        fragmentShaderId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShaderId != 0) {
            fragmentSource = "";
            fragmentSource = fragmentSource.concat(fragmentHeader);
            fragmentSource = fragmentSource.concat(fragmentUniformDecls);
            // Uses the same varyingDecls string as the vertex source, so the varying declarations
            // of the two stages match.
            fragmentSource = fragmentSource.concat(varyingDecls);
            fragmentSource = fragmentSource.concat(fragmentBody);


            if (fragmentLoadAttempted == false && loggingEnabled)
                Log.d(tag, "Loading Fragment Shader");
            if (fragmentLoadAttempted == false && loggingEnabled)
                Log.d(tag, "Test AutoBuild Result.........");
            if (fragmentLoadAttempted == false && loggingEnabled) Log.d(tag, fragmentSource);
            if (fragmentLoadAttempted == false && loggingEnabled)
                Log.d(tag, ".......end Test AutoBuild Result");

            GLES20.glShaderSource(fragmentShaderId, fragmentSource);
            GLES20.glCompileShader(fragmentShaderId);

            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(fragmentShaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(fragmentShaderId);
                fragmentShaderId = 0;
                if (fragmentLoadAttempted == false) Log.d(tag, "Fragment Shader did not load");
            } else {
                if (fragmentLoadAttempted == false && loggingEnabled)
                    Log.d(tag, "Fragment Shader loaded - success");
            }
        }

        if (fragmentShaderId == 0) {
            if (fragmentLoadAttempted == false) Log.d(tag, "Fragment Shader create error");
        }

        fragmentLoadAttempted = true;
    }

    /**
     * Creates the program, attaches the current shader ids, fixes attribute locations and links.
     * On failure programId ends at 0.
     */
    private void linkProgram() {
        programId = GLES20.glCreateProgram();
        if (programId != 0) {

            if (programLoadAttempted == false && loggingEnabled)
                Log.d(tag, "Loading Shader Program");

            GLES20.glAttachShader(programId, vertexShaderId);
            GLES20.glAttachShader(programId, fragmentShaderId);

            // Locations are bound before glLinkProgram because GL applies them only at link time.
            // They are numbered in order over the registered attributes only; for example, if
            // attributes 0 and 2 are registered, they get locations 0 and 1.
            int bindLocation = 0;
            for (int i = 0; i < ShaderSources.AttributeName.MAX.ordinal(); i++) {
                if (hasAttribute(i)) {
                    // The STAGE_1 piece serves as the attribute's GLSL name here and again in
                    // bindHandles and begin.
                    String attrib = ShaderSources.getAttributeDecl(i, STAGE_1);
                    GLES20.glBindAttribLocation(programId, bindLocation, attrib);
                    bindLocation++;
                    if (programLoadAttempted == false && loggingEnabled)
                        Log.d(tag, "Binding attribute: " + attrib);
                }
            }

            GLES20.glLinkProgram(programId);

            final int[] linkStatus = new int[1];
            // A link status of 0 deletes the program and resets the id to 0, so prepare relinks on
            // a later call.
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);

            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(programId);
                programId = 0;
                if (programLoadAttempted == false) Log.d(tag, "Shader Program Link error");
            } else {
                if (programLoadAttempted == false && loggingEnabled)
                    Log.d(tag, "Shader program loaded");
            }

        }


        if (programId == 0) {
            if (programLoadAttempted == false) Log.d(tag, "Shader Program Create failed");

        }

        programLoadAttempted = true;
    }

    /**
     * Runs at the start of every begin. It rebuilds only the objects whose ids no longer name a
     * live GL shader or program. After a relink it fetches the handles again, because locations
     * belong to the program object.
     */
    public void prepare() {
        if (GLES20.glIsShader(vertexShaderId) == false) {
            if (vertexLoadAttempted == false && loggingEnabled)
                Log.d(tag, "Vertex Shader not loaded - trying now");
            compileVertexShader();
        }

        if (GLES20.glIsShader(fragmentShaderId) == false) {
            if (fragmentLoadAttempted == false && loggingEnabled)
                Log.d(tag, "Fragment Shader not loaded - trying now");
            compileFragmentShader();
        }

        if (GLES20.glIsProgram(programId) == false) {
            if (programLoadAttempted == false && loggingEnabled)
                Log.d(tag, "Shader Program not loaded - trying now");

            linkProgram();

            if (handlesBound == false && loggingEnabled)
                Log.d(tag, "Setting Handles for inputs");

            bindHandles();
        }
    }

    /**
     * Does nothing unless programId names a live program.
     */
    public void useProgram() {
        if (GLES20.glIsProgram(programId)) {
            GLES20.glUseProgram(programId);
        }
    }

    /**
     * Builds everything unconditionally: compile, compile, link, then look up handles. It needs a
     * current GL context and must follow all add calls. The status summary is logged only when
     * logging is enabled.
     */
    public void initialize() {
        if (loggingEnabled) Log.d(tag, "Initialising onto GPU");
        compileVertexShader();
        compileFragmentShader();
        linkProgram();
        bindHandles();

        String log = "";

        if (GLES20.glIsShader(vertexShaderId)) {
            log = log + "VShader OK, ";
        } else {
            log = log + "VShader ERR, ";
        }

        if (GLES20.glIsShader(fragmentShaderId)) {
            log = log + "FShader OK, ";
        } else {
            log = log + "FShader ERR, ";
        }

        if (GLES20.glIsProgram(programId)) {
            log = log + "Prog OK, ";
        } else {
            log = log + "Prog ERR, ";
        }

        if (loggingEnabled) Log.d(tag, log);
    }

    /**
     * Looks up the GL location of each registered uniform and attribute by its STAGE_1 name and
     * stores it. A name that GL cannot locate, for example one removed because the code never uses
     * it, gets -1, and GL ignores uniform calls made with -1.
     */
    private void bindHandles() {

        for (int i = 0; i < ShaderSources.UniformName.MAX.ordinal(); i++) {
            if (hasVertexUniform(i)) {
                if (handlesBound == false && loggingEnabled)
                    Log.d(tag, "Setting Uniform Handle " + ShaderSources.getUniformDecl(i, STAGE_1));
                setVertexUniformHandle(i, (GLES20.glGetUniformLocation(programId, ShaderSources.getUniformDecl(i, STAGE_1))));
            }
        }

        for (int i = 0; i < ShaderSources.AttributeName.MAX.ordinal(); i++) {
            if (hasAttribute(i)) {
                if (handlesBound == false && loggingEnabled)
                    Log.d(tag, "Setting Attribute Handle " + ShaderSources.getAttributeDecl(i, STAGE_1));
                setAttributeHandle(i, (GLES20.glGetAttribLocation(programId, ShaderSources.getAttributeDecl(i, STAGE_1))));
            }
        }

        for (int i = 0; i < FragmentShaderSources.UniformName.MAX.ordinal(); i++) {
            if (hasFragmentUniform(i)) {
                if (handlesBound == false && loggingEnabled)
                    Log.d(tag, "Setting Uniform Handle " + FragmentShaderSources.getUniformName(i, FragmentShaderSources.STAGE_1));
                setFragmentUniformHandle(i, (GLES20.glGetUniformLocation(programId, FragmentShaderSources.getUniformName(i, FragmentShaderSources.STAGE_1))));
            }
        }


        // This flag only suppresses the handle-lookup logs after the first pass.
        handlesBound = true;
    }



    /**
     * Returns true only if the program is live, both buffers are uploaded, and the vertex buffer
     * enables every registered attribute. Buffers are bound and attributes enabled along the way.
     */
    @Override
    public boolean begin(boolean useProgram, VertexBuffer vertexBuffer, IndexBuffer indexBuffer) {

        // Clearing these flags means every registered uniform must be supplied again after each
        // begin, or drawElements refuses to draw.
        for (int i = 0; i < vertexUniformSet.length; i++) {
            vertexUniformSet[i] = false;
        }
        for (int i = 0; i < fragmentUniformSet.length; i++) {
            fragmentUniformSet[i] = false;
        }

        if (drawLogging) Log.d(tag, "DRAW: Start Draw");
        boolean prepared = true;

        // shader prep
        prepare();

        if (GLES20.glIsProgram(programId)) {

            // vertex buffer prep
            if (vertexBuffer.isUploaded() == false) {
                vertexBuffer.upload();
                prepared = false;
            }
            if (indexBuffer.isUploaded() == false) {
                indexBuffer.upload();
                prepared = false;
            }

            if (vertexBuffer.isUploaded() && indexBuffer.isUploaded()) {

                if (useProgram) {
                    useProgram();
                }
                vertexBuffer.bind();
                prepared = true;

                // Sets a float attribute pointer for each registered attribute, using the buffer's
                // size, shared stride and offset. Only the normal attribute is passed with
                // normalisation on.
                for (int i = 0; i < ShaderSources.AttributeName.MAX.ordinal(); i++) {
                    if (hasAttribute(i)) {
                        if (vertexBuffer.isAttributeEnabled(i)) {
                            boolean normalise = false;
                            if (i == ShaderSources.AttributeName.vec3_Normal.ordinal()) {
                                normalise = true;
                            }
                            // The handle is the location fixed in linkProgram and read back in
                            // bindHandles.
                            GLES20.glVertexAttribPointer(getAttributeHandle(i), vertexBuffer.getAttributeSize(i), GLES20.GL_FLOAT, normalise, vertexBuffer.getStride(), vertexBuffer.getAttributeOffset(i, true));
                            GLES20.glEnableVertexAttribArray(getAttributeHandle(i));
                            if (drawLogging) {
                                String handleType = ShaderSources.getAttributeDecl(i, STAGE_1);
                                Log.d(tag, "DRAW: Enabled Attribute " + handleType);
                            }
                        } else {
                            // A missing attribute makes the result false, but the loop goes on to
                            // enable the rest.
                            prepared = false;
                            if (drawLogging)
                                Log.e(tag, "FAIL: Buffer has no " + ShaderSources.getAttributeDecl(i, STAGE_1));
                        }
                    }
                }
            }

        } else {
            prepared = false;
        }


        return prepared;
    }

    /**
     * Needs at least 16 floats. It uploads one 4x4 matrix from offset 0 without transposing, so GL
     * reads it in column-major order, and any floats past 16 are ignored. An id that is not
     * registered returns false without logging.
     */
    @Override
    public boolean setMatrix(int uniform, float[] matrix) {
        boolean isFinished = false;
        if (hasVertexUniform(uniform)) {
            if (matrix != null && matrix.length >= 16) {
                GLES20.glUniformMatrix4fv(getVertexUniformHandle(uniform), 1, false, matrix, 0);
                vertexUniformSet[uniform] = true;
                if (drawLogging)
                    Log.d(tag, "DRAW: Passed Matrix In (" + ShaderSources.getUniformDecl(uniform, STAGE_1) + ")");
                isFinished = true;
            }
            if (isFinished == false && drawLogging)
                Log.e(tag, "FAIL: Supplied Matrix invalid (VShader requires this");
        }
        return isFinished;
    }

    /**
     * value must hold exactly size times arrayLength floats. For example, size 3 with arrayLength
     * 2 needs 6 floats and calls glUniform3fv with a count of 2. A size outside 1 to 4 fails. The
     * has check guards the direct read from the handle array.
     */
    @Override
    public boolean setVertexUniforms(int varIndex, float[] value, int size, int arrayLength) {
        boolean isFinished = false;
        if (hasVertexUniform(varIndex) && value != null) {
            if (value.length == size * arrayLength) {
                if (size == 1) {
                    GLES20.glUniform1fv(vertexUniformHandles[varIndex], arrayLength, value, 0);
                    isFinished = true;
                } else if (size == 2) {
                    GLES20.glUniform2fv(vertexUniformHandles[varIndex], arrayLength, value, 0);
                    isFinished = true;
                } else if (size == 3) {
                    GLES20.glUniform3fv(vertexUniformHandles[varIndex], arrayLength, value, 0);
                    isFinished = true;
                } else if (size == 4) {
                    GLES20.glUniform4fv(vertexUniformHandles[varIndex], arrayLength, value, 0);
                    isFinished = true;
                }
            }

            if (isFinished) {
                vertexUniformSet[varIndex] = true;
                if (drawLogging)
                    Log.d(tag, "DRAW: Passed Vertex Uniform (" + ShaderSources.getUniformDecl(varIndex, STAGE_1) + ")");
            } else {
                if (drawLogging)
                    Log.d(tag, "DRAW: Failed Vertex Uniform (" + ShaderSources.getUniformDecl(varIndex, STAGE_1) + ")");
            }
        }

        return isFinished;
    }

    /**
     * Follows the same length and size rules as setVertexUniforms, applied to the fragment uniform
     * table.
     */
    @Override
    public boolean setFragmentUniforms(int varIndex, float[] value, int size, int arrayLength) {
        boolean isFinished = false;
        if (hasFragmentUniform(varIndex) && value != null) {
            if (value.length == size * arrayLength) {
                if (size == 1) {
                    GLES20.glUniform1fv(fragmentUniformHandles[varIndex], arrayLength, value, 0);
                    isFinished = true;
                } else if (size == 2) {
                    GLES20.glUniform2fv(fragmentUniformHandles[varIndex], arrayLength, value, 0);
                    isFinished = true;
                } else if (size == 3) {
                    GLES20.glUniform3fv(fragmentUniformHandles[varIndex], arrayLength, value, 0);
                    isFinished = true;
                } else if (size == 4) {
                    GLES20.glUniform4fv(fragmentUniformHandles[varIndex], arrayLength, value, 0);
                    isFinished = true;
                }
            }

            if (isFinished) {
                fragmentUniformSet[varIndex] = true;
                if (drawLogging)
                    Log.d(tag, "DRAW: Passed Fragment Uniform (" + FragmentShaderSources.getUniformName(varIndex, STAGE_1) + ")");
            } else {
                if (drawLogging)
                    Log.d(tag, "DRAW: Failed Fragment Uniform (" + FragmentShaderSources.getUniformName(varIndex, STAGE_1) + ")");
            }


        }
        return isFinished;
    }

    /**
     * unit is a texture-unit enum such as GLES20.GL_TEXTURE0 + n, and the sampler receives n; for
     * example, GL_TEXTURE0 + 1 gives the sampler 1. The filter and clamp settings are stored on
     * the texture object, so they stay in force for later draws that use it.
     */
    @Override
    public boolean bindTexture(int uniform, int handle, int unit, int filterMin, int filterMax) {
        boolean isFinished = false;
        if (hasFragmentUniform(uniform)) {
            if (GLES20.glIsTexture(handle) && unit >= 0) {
                GLES20.glActiveTexture(unit);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filterMin);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filterMax);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                // The sampler uniform is given the index of the unit that was passed.
                GLES20.glUniform1i(getFragmentUniformHandle(uniform), unit - GLES20.GL_TEXTURE0);

                fragmentUniformSet[uniform] = true;
                if (drawLogging) Log.d(tag, "DRAW: Passed Texture in");
                isFinished = true;
            }

            if (isFinished == false) {
                if (drawLogging) Log.e(tag, "FAIL: Texture Handle is not a Texture");
            }
        }
        return isFinished;
    }



    /**
     * Draws only when the program is live, both buffers are uploaded, and every registered uniform
     * has been set since the last begin. Each enabled index-buffer segment is drawn with its own
     * mode, length and start.
     */
    @Override
    public boolean drawElements(VertexBuffer vertexBuffer, IndexBuffer indexBuffer) {
        boolean drawn = false;

        if (GLES20.glIsProgram(programId)) {

            if (vertexBuffer.isUploaded() && indexBuffer.isUploaded()) {
                boolean allUniformsSet = true;
                // Checks each registered uniform against its set flag, which begin clears.
                for (int i = 0; i < vertexUniformUsed.length; i++) {
                    if (vertexUniformUsed[i] && !vertexUniformSet[i]) {
                        if (drawLogging)
                            Log.e(tag, "Vertex Uniform Not Set (" + ShaderSources.getUniformDecl(i, STAGE_1) + ")");
                        allUniformsSet = false;
                    }
                }

                for (int i = 0; i < fragmentUniformUsed.length; i++) {
                    if (fragmentUniformUsed[i] && !fragmentUniformSet[i]) {
                        if (loggingEnabled)
                            Log.e(tag, "Fragment Uniform Not Set (" + FragmentShaderSources.getUniformName(i, STAGE_1) + ")");
                        allUniformsSet = false;
                    }
                }


                if (allUniformsSet) {
                    indexBuffer.bind();
                    for (int i = 0; i < indexBuffer.getSegmentCount(); i++) {
                        if (indexBuffer.isSegmentEnabled(i)) {
                            GLES20.glDrawElements(indexBuffer.getSegmentMode(i), indexBuffer.getSegmentLength(i), indexBuffer.getGlType(), indexBuffer.getSegmentStart(i, true));
                        }
                    }
                    drawn = true;
                } else {
                    Log.d(tag, "Uniforms NOT all set");
                }

                // Runs whenever the buffers are uploaded, whether or not anything was drawn.
                unbindBuffers();
            }

        } else {
            Log.d(tag, "Shader Program NOT ready");
        }


        return drawn;
    }

    /**
     * Binding buffer 0 to the array and element targets leaves no buffer bound for later GL calls.
     */
    @Override
    public void unbindBuffers() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
