/*
 * Drives one animated brush sprite through configuration, touch tracking, per-frame animation and
 * drawing. configure resets the controller, builds a FrameSequence and copies the current frame's
 * scale and offset into origin and anchor before setting ready; most brush operations then return
 * early whenever frames.validateCurrent() fails. Each frame, renderFrame advances the frame
 * sequence and the trail transition, and updateFrame then consumes ready SlotTable entries,
 * updates the brush, recomputes the hitbox bounds and stores the cursor's screen position. The
 * draw methods pass the brush tint and a matrix to SpriteRenderer. Touch input enters through
 * handleTouch, which either hit-tests free canvas slots or follows a queued pointer through
 * updateTouch within radius and angle limits.
 */
package com.velraria.ballsup.physics;

import android.opengl.GLES20;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.animation2.Easing;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.math.Vector4;
import com.velraria.ballsup.math.VectorMath;

/**
 * Each instance owns its brush, trail, hitbox and slot table, created once in the constructor and
 * kept across reset and configure calls, which only rewrite their contents.
 */
public class StrokeController {

    /** Control Variables */
    int slot;
    /**
     * Running total raised by the stroke id on each rendered frame while flagged is set.
     */
    int steps;
    int selectedIndex;

    int kind;
    boolean smooth;
    /**
     * Set by configure; while true, interpolateTrail leaves position and scale alone and setTarget
     * drives the scale from tilt instead; consumeHold clears it once.
     */
    boolean holding;
    boolean flagged;
    /**
     * Canvas id of the claimed pointer, or -1 when nothing is touching.
     */
    int touchIndex;

    /** Controllers */
    FrameSequence frames;
    Sprite brush;
    Animator trail;
    /**
     * Bounds are written by updateBounds from the transformed brush quad and hit-tested by tryHit.
     */
    public Hitbox sprite;
    /**
     * Queued animations kept in slots 1 to 10; the queue methods write slots 1, 4, 7 and 10, and
     * updateFrame applies and clears whichever slots are ready.
     */
    SlotTable animator;

    /** Position */
    Positioned startTouch;
    /**
     * startTouch is the centre for the radius and angle limits in updateTouch; lastTouch is where
     * endTouch puts the brush when it resets.
     */
    Positioned lastTouch;
    /**
     * Brush position fed to updateFrame each frame; setTarget writes it.
     */
    Vector4 position;
    /**
     * Receives origin transformed by the brush matrix, giving the point whose screen coordinates
     * updateFrame stores.
     */
    Vector4 cursor;
    /**
     * Current frame offset, copied in loadFrame and passed to the brush as its anchor.
     */
    Vector4 anchor;
    Vector4 origin;

    /** Vectors, Quads, Bounding Box */
    Vector4 cornerTopLeft;
    /**
     * The four corners are reset to the -1..1 quad on each bounds update, and boundA to boundD
     * receive their transformed copies.
     */
    Vector4 cornerTopRight;
    Vector4 cornerBottomLeft;
    Vector4 cornerBottomRight;
    Vector4 boundA;
    Vector4 boundB;
    Vector4 boundC;
    Vector4 boundD;

    /** Render State */
    boolean ready = false;
    /**
     * Zoom used for the last bounds computation; updateBounds skips work when it is unchanged and
     * the brush is not dirty.
     */
    float zoomLevel = 1.0f;
    /**
     * Set after each rendered frame of a loaded controller and cleared only through clearDirty.
     */
    boolean dirty;
    /**
     * Screen coordinates of cursor, refreshed at the end of updateFrame.
     */
    float screenX;
    float screenY;
    /**
     * Passed by renderFrame as the zoom argument of updateBounds, so a new value forces the bounds
     * to be recomputed.
     */
    float strength;
    float tilt;
    /**
     * Scale chosen in configure; setTarget multiplies it by tilt while holding.
     */
    float scaleFactor;

    boolean active;
    /**
     * Passed as the brush id to tryHit when scanning for a new touch.
     */
    int phase;

    /** Touch State - active phases */
    boolean touching;
    /**
     * When set, a hit queues the pointer for tracking instead of only marking the controller as
     * touching.
     */
    boolean armed;
    boolean pending;
    /**
     * Canvas id followed by updateTouch, -1 when no touch is queued.
     */
    int pendingPointer;

    /** Arming bounds and motion */
    float minRadius;
    /**
     * Distance limits from startTouch; a tracked pointer outside them ends the touch.
     */
    float maxRadius;
    float minAngle;
    /**
     * Angle limits in degrees, measured from the +Y axis by updateTouch.
     */
    float maxAngle;
    /**
     * Distance from startTouch at which updateTouch places the brush along the touch direction.
     */
    float rotationSpeed;
    /**
     * Set to 1.25 times an accepted touch angle, and to 0 when the angle is rejected.
     */
    float angleOffset;

    /**
     * Every vector and helper object is built before reset() runs, since reset writes into sprite,
     * anchor, origin, cursor, brush, trail and animator and would fail on any of them still null.
     */
    public StrokeController(boolean initialSmoothing){

        this.smooth = initialSmoothing;
        this.strength = 1.0f;

        this.flagged = false;
        this.steps = 0;
        // Starts at -1, the same value the touch fields use when empty.
        this.selectedIndex = -1;


        brush = new Sprite();
        trail = new Animator();
        sprite = new Hitbox();

        position = new Vector4();

        // scaleX and scaleY are declared further down; Java allows fields to be assigned here
        // before their declaration.
        this.scaleX = 1f;
        this.scaleY = 1f;

        cursor = new Vector4();
        anchor = new Vector4();
        origin = new Vector4();

        cornerTopLeft = new Vector4();
        cornerTopRight = new Vector4();
        cornerBottomLeft = new Vector4();
        cornerBottomRight = new Vector4();
        boundA = new Vector4();
        boundB = new Vector4();
        boundC = new Vector4();
        boundD = new Vector4();

        animator = new SlotTable();
        startTouch = new Positioned();
        lastTouch = new Positioned();

        // Leaves the controller inactive, unloaded, with no frame sequence and with the slot table
        // cleared.
        this.reset();
    }

    public Animator getTrail() {
        return trail;
    }

    /**
     * Deactivates and drops any touch, but keeps the phase, the armed flag and the loaded frames.
     */
    public void stop(){
        active = false;
        clearTouch();
    }

    public boolean isActive() {
        return active;
    }

    protected int getPhase() {
        return phase;
    }

    protected void setPhase(int phase) {
        this.phase = phase;
    }

    public boolean isTouching() {
        // An inactive controller reports no touch even if the touching flag was left set.
        return isActive() ? touching : false;
    }

    public void clearTouch() {

        /** Not touching */
        this.touching = false;
        this.touchIndex = -1;

        /** Reset pending touch */
        this.pending = false;
        this.pendingPointer = -1;
    }

    /**
     * Touch state is cleared only on the switch from inactive to active, so calling this again
     * while active changes the phase and keeps a touch already in progress.
     */
    public void beginPhase(int phase) {

        if(!isActive()){

            /** Initialize for  a new phase */
            clearTouch();
        }

        /** Set active */
        this.active = true;

        /** Set phase */
        setPhase(phase);
    }

    /**
     * Replaces any pointer already queued; an unarmed controller returns false and leaves its
     * state unchanged.
     */
    public boolean queueTouch(int pointerId){

        /** Only an armed controller can queue a touch */
        if(!this.armed){
            return false;
        }

        this.pending = true;
        this.pendingPointer = pointerId;

        /** Return true if armed */
        return true;
    }

    /**
     * The pending pointer is always dropped; with state true the brush also returns to lastTouch,
     * its tint is set to zero, and slot 10 is given a tint back to 1,1,1,1 over 0.5, so it fades
     * in from transparent black.
     */
    public void endTouch(ScreenScale screenScale, boolean state){

        /** Tell phase gesture has ended */
        this.pendingPointer = -1;
        this.pending = false;

        if(state) {

            /** Move to position */
            drawAt(lastTouch.getX(), lastTouch.getY(), screenScale);

            /** Reset quad to zero */
            setQuad(0f, 0f, 0f, 0f);

            queueBounds(1f, 1f, 1f, 1f, 0, 0.5f);
        }
    }

    public boolean isArmed(){
        return this.armed;
    }

    public boolean hasPendingTouch(){
        // Only an armed controller reports a pending touch.
        return isArmed() ? this.pending : false;
    }

    /**
     * Follows the queued pointer and returns whether it is still pending; any rejection ends the
     * touch and so makes the result false.
     */
    public boolean updateTouch(Canvas touchCanvas, ScreenScale portal
    ){
        /** Track touch with given id */
        if(hasPendingTouch()){

            /** From custom touch canvas */
            int i = touchCanvas.findSlotById(this.pendingPointer);
            // The canvas has eight slots, so an index outside 0..7 means the pointer was not
            // found.
            if(i >= 0 && i < 8){

                /** Select this index */
                touchCanvas.holdSlot(i);

                /** Get the position */
                float x = touchCanvas.getX(i);
                float y = touchCanvas.getY(i);

                /** Find distance from start touch */
                float deltaX = x - startTouch.getX();
                float deltaY = y - startTouch.getY();

                /** Get the magnitude of distance from start touch */
                float magnitude = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                /** Before or after radius bounds */
                if(magnitude < minRadius || magnitude > maxRadius) {
                    endTouch(portal, true);
                    // The slot is released here because this touch gives it up.
                    touchCanvas.releaseSlot(i);
                    return false;
                }
                Vector4 delta = new Vector4();

                delta.setXYZ(deltaX, deltaY, 0f);
                delta.normalize2D();

                // Acos of the dot product with the unit +Y vector gives 0 to 180 degrees with no
                // sign, so left and right mirror each other; delta (1,0) gives 90 and (0,-1) gives
                // 180.
                float angle = (float) Math.acos(VectorMath.dot(delta, new Vector4(0f, 1f, 0f)));
                angle = (float) Math.toDegrees(angle);

                // Zeroed before the check so that a rejected angle leaves no rotation behind.
                this.angleOffset = 0;
                if(angle < minAngle || angle > maxAngle) {
                    endTouch(portal, true);
                    touchCanvas.releaseSlot(i);
                    return false;
                }

                /** Animate rotation */
                this.angleOffset = angle *1.25f;

                /** Scale the direction */
                delta.scale2D(this.rotationSpeed);

                /** Draw at adjusted position */
                drawAt(this.startTouch.getX() + delta.getX(), this.startTouch.getY() + delta.getY(), portal);

            } else {
                // No slot was claimed, so only the touch is ended.
                endTouch(portal, true);

            }
        }

        /** Return if still has pending touch */
        return hasPendingTouch();
    }

    protected boolean isFlagged() {
        return flagged;
    }

    /**
     * Called by renderFrame with the stroke id while flagged.
     */
    protected void addSteps(int i) {
        this.steps = this.steps + i;
    }

    protected void clearDirty() {
        this.dirty = false;
    }

    protected boolean isDirty(){
        return this.dirty;
    }

    protected boolean isLoaded() {
        return ready;
    }

    /**
     * Returns -1 while not holding.
     */
    protected int getHoldIndex() {
        return (isHolding() ? this.slot : -1);
    }

    /**
     * One-shot: the first call after a hold clears holding and sets slot to 0 and returns true;
     * later calls return false.
     */
    protected boolean consumeHold() {
        if(isHolding()){
            holding = false;
            this.slot = 0;
            return true;
        }
        return false;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * stop() runs first so touch state is dropped before the frame sequence is set to null and
     * ready is cleared, which makes isLoaded false until configure succeeds again.
     */
    public void reset(){

        stop();
        ready = false;
        frames = null;
        sprite.setPosition(0f, 0f);
        sprite.setWidth(1f);
        sprite.setHeight(1f);
        anchor.setXYZ(0f, 0f, 0f);
        origin.setXYZ(0f, 0f, 0f);

        cursor.setXYZ(0f, 0f, 0f);

        this.brush.reset();

        this.scaleX = 1f;
        this.scaleY = 1f;

        this.pending = false;
        this.armed = false;
        this.pendingPointer = -1;

        if(trail != null){
            trail.reset(false);
        }

        animator.clearAll();
    }

    /**
     * Both frame operations return false until configure has succeeded.
     */
    public boolean addFrame(int index, int duration){
        if(isLoaded()){
           return frames.addFrame(index, duration);
        } else {
            return false;
        }
    }

    public boolean seekFrame(int index){
        if(isLoaded()){
            return frames.seek(index);
        } else {
            return false;
        }
    }

    private void advanceFrame(int deltaTime){
        if(isLoaded()){
            frames.advance(deltaTime);
        }
    }

    /**
     * The four queue methods fill slots 1, 4, 7 and 10; nothing moves until updateFrame finds the
     * slot ready.
     */
    public void queueMotion(float originX, float originY, int kind, float speed, int count) {
        animator.setSlot1(originX, originY, kind, speed, count);
    }

    public void queueRotation(float angle, int kind, float speed, int count) {
        animator.setSlot4(angle, kind, speed, count);
    }

    public void queueScale(float scale, int kind, float speed, int count) {
        animator.setSlot7(scale, kind, speed, count);
    }

    public void queueBounds(float red, float green, float blue, float alpha, int easing, float duration){
        animator.setSlot10(red, green, blue, alpha, easing, duration);
    }

    float scaleX;
    float scaleY;

    /**
     * Returns false with no changes when the brush is not dirty and the zoom is unchanged, or when
     * the current frame fails validation.
     */
    private boolean updateBounds(ScreenScale portal, float zoom){

        if((!brush.isDirty() && zoom == zoomLevel) || !frames.validateCurrent()){
            return false;
        }

        /** Change the zoom and recompute */
        zoomLevel = zoom;
        brush.clearDirty();
        // The dirty flag is cleared before the matrix is rebuilt from the new zoom, the screen
        // ratio and the frame sequence.
        brush.computeMatrix(zoom, portal.getRatio(), frames);

        /** Corner quad - -1 .. 1 */
        cornerTopLeft.set(-1f,  1f, 0f, 1f);
        cornerTopRight.set(1f,  1f, 0f, 1f);
        cornerBottomLeft.set(-1f, -1f, 0f,  1f);
        cornerBottomRight.set(1f, -1f, 0f,  1f);

        /** Transform the corners */
        brush.transform(boundA, cornerTopLeft);
        brush.transform(boundB, cornerTopRight);
        brush.transform(boundD, cornerBottomRight);
        brush.transform(boundC, cornerBottomLeft);

        float lowX = boundA.getX();
        float highX = boundA.getX();
        float lowY = boundA.getY();
        float highY = boundA.getY();

        lowX = lowX < boundB.getX() ? lowX : boundB.getX();
        lowX = lowX < boundD.getX() ? lowX : boundD.getX();
        lowX = lowX < boundC.getX() ? lowX : boundC.getX();

        highX = highX > boundB.getX() ? highX : boundB.getX();
        highX = highX > boundD.getX() ? highX : boundD.getX();
        highX = highX > boundC.getX() ? highX : boundC.getX();

        lowY = lowY < boundB.getY() ? lowY : boundB.getY();
        lowY = lowY < boundD.getY() ? lowY : boundD.getY();
        lowY = lowY < boundC.getY() ? lowY : boundC.getY();

        highY = highY > boundB.getY() ? highY : boundB.getY();
        highY = highY > boundD.getY() ? highY : boundD.getY();
        highY = highY > boundC.getY() ? highY : boundC.getY();

        /** Set the sprite bounds */
        sprite.setBounds(lowX, highX, lowY, highY, portal);

        /** Bounds were recomputed */
        return true;
    }

    protected boolean isHolding() {
        return holding;
    }

    protected boolean isSmooth() {
        return smooth;
    }

    public void setSmooth(boolean on) {
        this.smooth = on;
    }

    /**
     * Starts from a full reset so nothing from an earlier configuration remains; if the first
     * frame fails validation, it resets again and returns false, leaving the controller unloaded.
     */
    public boolean configure(int kind, boolean holding, int holdIndex, boolean smooth, int[][] frameData, int start, int end, boolean repeat, boolean loop, float brushX, float brushY, float brushScale, float brushAngle, float red, float green, float blue, float alpha, ScreenScale portal, float[][] graphData) {

        reset();

        frames = new FrameSequence(frameData, start, end, repeat, loop);

        if(!loadFrame()){
            reset();
            return false;
        }

        /** Set states */
        this.kind = kind;
        this.holding = holding;
        this.slot = holdIndex;
        this.scaleFactor = brushScale;
        // Kept in sync with the drawing checks: the draw methods do nothing while smoothing is
        // off.
        setSmooth(smooth); // also a runtime toggle

        /** Mark as loaded */
        this.ready = true;

        /** Set anchor point */
        brush.setAnchor(this.anchor.getX(), this.anchor.getY());

        /** Set size */
        brush.setScale(brushScale);

        /** Set angle */
        brush.setFade(brushAngle);

        /** Move to location */
        brush.setPositionMapped(brushX, brushY, portal);

        /** Set quad */
        brush.setTint(red, green, blue, alpha);

        /** Copy the graph nodes */
        if(graphData != null){
            // Trail frames are copied only when graph data is given; otherwise the trail keeps
            // what reset(false) left.
            trail.copyFrames(graphData);
        }

        return true;
    }

    /**
     * Stores the current frame's scale in origin, the point updateFrame transforms into cursor,
     * and its offsets in anchor; fails when the current frame does not validate.
     */
    protected boolean loadFrame() {
        if(!frames.validateCurrent()){
            return false;
        }
        int frameIndex = frames.getCurrentFrameId();

        /** Store the constant data */
        this.origin.setXY(frames.getScaleX(frameIndex), frames.getScaleY(frameIndex));
        this.anchor.setXY(frames.getOffsetX(frameIndex), frames.getOffsetY(frameIndex));

        /** Return success */
        return true;
    }

    /**
     * Brush coordinates go through the screen scale mapping; the call does nothing when the
     * current frame is invalid.
     */
    public void drawAt(float brushX, float brushY, ScreenScale portal) {

        if(!frames.validateCurrent()){
            return;
        }
        brush.setPositionMapped(brushX, brushY, portal);
    }

    // Uniform cardinal axis ops
    public void scaleDraw(float sizeX, ScreenScale portal){
        if(!frames.validateCurrent()){
            return;
        }
        brush.setPositionX(sizeX, portal);
    }

    public void rotateDraw(float sizeY, ScreenScale portal){
        if(!frames.validateCurrent()){
            return;
        }
        brush.setPositionY(sizeY, portal);
    }

    public void translate(float dx, float dy) {
        if(!frames.validateCurrent()){
            return;
        }
        brush.setPosition(dx, dy);
    }

    /**
     * Sets the brush tint directly; flush applies it.
     */
    public void setQuad(float red, float green, float blue, float alpha) {
        if(!frames.validateCurrent()){
            return;
        }
        brush.setTint(red, green, blue, alpha);
    }

    public void flush() {

        if(!frames.validateCurrent()){
            return;
        }
        brush.applyTint();
    }

    /**
     * Applies the queued fade, scale, move and tint in that order, then drops any pending touch
     * with state false so no fade-in is queued, and finally resets the trail.
     */
    public void endStroke(ScreenScale screen) {

        /** Apply any queued fade */
        clearBrush();

        /** Apply any queued scales */
        flushBrushQueue();

        /** Apply any queued moves */
        flushBrush();

        /** Apply any queued tint */
        flush();

        /** Drop any pending touch */
        endTouch(screen, false);

        /** Reset the trail */
        trail.reset(false);
    }

    /**
     * setScale writes the brush scale and setRotation writes its fade value, both skipped when the
     * current frame is invalid.
     */
    public void setScale(float scale_size) {

        if(!frames.validateCurrent()){
            return;
        }
        /** Queue change in scale */
        brush.setScale(scale_size);
    }

    public void setRotation(float angle_size) {

        if(!frames.validateCurrent()){
            return;
        }
        /** Queue change in rotation */
        brush.setFade(angle_size);
    }

    /**
     * Used for slot 1 to animate the brush position over a duration with an easing.
     */
    private void drawLine(float originX, float originY, float duration, int easing, ScreenScale portal) {

        if(!frames.validateCurrent()){
            return;
        }
        brush.animatePosition(originX, originY, duration, easing, portal);
    }

    /**
     * Applies the queued brush move; endStroke and the other apply helpers run without the frame
     * check.
     */
    protected void flushBrush() {

        brush.applyMove();
    }

    private void drawDot(float scaleX, float scaleY, int easing) {

        if(!frames.validateCurrent()){
            return;
        }
        brush.animateScale(scaleX, scaleY, easing);
    }

    protected void flushBrushQueue() {

        brush.applyScale();
    }

    private void drawStroke(float angle, float duration, int easing, boolean instant, boolean mapped) {

        if(!frames.validateCurrent()){
            return;
        }
        brush.animateFade(angle, duration, easing, instant, mapped);
    }

    /**
     * Relative version: the target is the given angle plus the brush's current fade, so 15 on top
     * of a fade of 30 aims at 45.
     */
    private void drawOffsetStroke(float angle, float duration, int easing, boolean instant, boolean mapped) {

        if(!frames.validateCurrent()){
            return;
        }
        brush.animateFade(angle + brush.getFade(), duration, easing, instant, mapped);
    }

    /**
     * Used for slot 8; passes the value to animateFadeTo.
     */
    private void setBrushSize(float size) {

        if(!frames.validateCurrent()){
            return;
        }
        brush.animateFadeTo(size);
    }

    public void clearBrush() {

        brush.applyFade();
    }

    private void drawQuad(float red, float green, float blue, float alpha, float duration, int easing) {
        if(!frames.validateCurrent()){
            return;
        }
        brush.animateTint(red, green, blue, alpha, duration, easing);
    }

    /**
     * Each ready slot from 1 to 10 is applied once and then cleared; after that the brush anchor,
     * position and angle are refreshed, the bounds are rebuilt, and origin is transformed into
     * cursor and scaled to screen space.
     */
    private void updateFrame(int brushId, float brushX, float brushY, ScreenScale portal, float strength, float angleDiff){

        /** Sync slots to animated frames */
        animator.advanceCounts(brushId);

        /** Slot 1 - origin */
        if(this.animator.isSlot1() && this.animator.isReady(1)){

            drawLine(this.animator.getOriginX(1), this.animator.getOriginY(1), this.animator.getSpeed(1), this.animator.getKind(1), portal);

            /** Clear the slot */
            animator.clear(1);
        }

        /** Slot 2 - scale size X */
        if(this.animator.isSlot2() && this.animator.isReady(2)){

            // Slot 2 converts its amount through the frame sequence's width scale before
            // animating.
            drawDot(frames.getWidthScale(this.animator.getAmountA(2), portal), this.animator.getSpeed(2), this.animator.getKind(2));

            /** Clear the slot */
            animator.clear(2);
        }

        /** Slot 3 - scale size Y */
        if(this.animator.isSlot3() && this.animator.isReady(3)){

            drawDot(frames.getHeightScale(this.animator.getAmountA(2), portal), this.animator.getSpeed(3), this.animator.getKind(3));

            /** Clear the slot */
            animator.clear(3);
        }

        /** Slot 4 - scale */
        if(this.animator.isSlot4() && this.animator.isReady(4)){

            drawDot(this.animator.getAmountA(4), this.animator.getSpeed(4), this.animator.getKind(4));

            /** Clear the slot */
            animator.clear(4);
        }

        /** Slot 5 - delta rotate instant */
        if(this.animator.isSlot5() && this.animator.isReady(5)){

            // Slot 5 passes instant true and mapped false; slot 6 passes instant false and mapped
            // true.
            drawOffsetStroke(this.animator.getAmountA2(5), this.animator.getSpeed(5), this.animator.getKind(5), true, false);

            /** Clear the slot */
            animator.clear(5);
        }

        /** Slot 6 - delta rotate animated */
        if(this.animator.isSlot6() && this.animator.isReady(6)){

            drawOffsetStroke(this.animator.getAmountA2(6), this.animator.getSpeed(6), this.animator.getKind(6), false, true);

            /** Clear the slot */
            animator.clear(6);
        }

        /** Slot 7 - animated rotate */
        if(this.animator.isSlot7() && this.animator.isReady(7)){

            drawStroke(this.animator.getAmountA2(7), this.animator.getSpeed(7), this.animator.getKind(7), false, false);

            /** Clear the slot */
            animator.clear(7);
        }

        /** Slot 8 - rotate instant */
        if(this.animator.isSlot8() && this.animator.isReady(8)){

            setBrushSize(this.animator.getAmountA2(8));

            /** Clear the slot */
            animator.clear(8);
        }

        /** Slot 9 - only cleared */
        if(this.animator.isSlot9() && this.animator.isReady(9)){

            /** Clear the slot */
            animator.clear(9);
        }

        /** Slot 10 - animated tint */
        if(this.animator.isSlot10() && this.animator.isReady(10)){

            // The slot 10 tint always runs with linear easing over the slot's speed value.
            drawQuad(this.animator.getAmountA3(10), this.animator.getAmountB(10), this.animator.getAmountC(10), this.animator.getAmountD(10), this.animator.getSpeed(10), Easing.LINEAR);

            /** Clear the slot */
            animator.clear(10);
        }

        /** Position the sprite and animate */
        this.position.setXY(brushX, brushY);
        // The anchor is refreshed every frame because advanceFrame may have changed the current
        // frame and with it the offsets.
        this.brush.setAnchor(this.frames.getOffsetX(this.frames.getCurrentFrameId()), this.frames.getOffsetY(this.frames.getCurrentFrameId()));
        this.brush.update(brushId, this.position.getX(), this.position.getY(), angleDiff);

        /** Update bounds */
        updateBounds(portal, strength);

        /** Apply the matrix */
        this.brush.transform(cursor, origin);

        /** Store the screen pos */
        this.screenX = portal.scaleX(cursor.getX());
        this.screenY = portal.scaleY(cursor.getY());
    }

    protected float getCursorX() {
        return cursor.getX();
    }

    protected float getCursorY() {
        return cursor.getY();
    }

    protected boolean tryHit(Positioned touchInput, int brushId, float radius, boolean fatFingerRule, float inset) {
        /** Hit test the sprite */
        return sprite.hitTest(touchInput, brushId, radius, fatFingerRule, inset);
    }

    /**
     * Returns false at once when inactive; a pending touch is followed through updateTouch,
     * otherwise the eight canvas slots are scanned for an active, unheld pointer that hits the
     * sprite.
     */
    public boolean handleTouch(Canvas touchCanvas, ScreenScale screenScale, float minimum, boolean inset, float radius){

        // A fresh point is allocated on each call and reused for every slot tested.
        Positioned touchPoint = new Positioned();

        /** Compute origin touch hit*/
        if(isActive()){

            /** Compute return hit test */
            if(hasPendingTouch()){

                // A failed update means the pointer was lost or rejected, so touch state is
                // cleared.
                if(!updateTouch(touchCanvas, screenScale)) {

                    /** Clear the touch if the update failed */
                    touching = false;
                    touchIndex = -1;
                }
            } else {

                /** Touching is false */
                touching = false;
                touchIndex = -1;

                /** Test again */
                for(int i = 0; i < 8; i++){

                    if(touchCanvas.isActive(i) && !touchCanvas.isHeld(i)){

                        /** Set touch point */
                        touchPoint.setPosition(touchCanvas.getX(i), touchCanvas.getY(i));

                        /** Test with the given parameters */
                        if(tryHit(touchPoint, getPhase(), minimum, inset, radius)){

                            /** Check if armed when touching */
                            if(isArmed()){

                                /** Try to arm the touch */
                                if(!hasPendingTouch() && queueTouch(touchCanvas.getId(i))){

                                    /** Is touching */
                                    touching = true;
                                    touchIndex = touchCanvas.getId(i);

                                    /** Update the armed touch */
                                    updateTouch(touchCanvas, screenScale);
                                }

                            } else {

                                /** Initial touch */
                                touching = true;
                                touchIndex = touchCanvas.getId(i);
                            }

                            /** Stop */
                            i = 8;
                        }
                    }
                }
            }
        }
        return isTouching();
    }

    /**
     * Brush Y, which renderFrame treats as the edge when computing the bounce.
     */
    protected float getBrushEdge() {
        return brush.getY();
    }

    protected float toScreenX(ScreenScale portal) {
        return portal.scaleX(brush.getX());
    }

    protected float toScreenY(ScreenScale portal) {
        return portal.scaleY(brush.getY());
    }

    /**
     * These six getters return the brush scale, its fade and its four tint channels;
     * interpolateTrail reads them as the current state for relative transitions.
     */
    protected float getBrushLeft() {
        return brush.getScale();
    }

    protected float getBrushTop() {
        return brush.getFade();
    }

    protected float getBrushRight() {
        return brush.getTintRed();
    }

    protected float getBrushBottom() {
        return brush.getTintGreen();
    }

    protected float getBrushAngle() {
        return brush.getTintBlue();
    }

    protected float getBrushScale() {
        return brush.getTintAlpha();
    }

    public boolean isBrushMoving() {
        return brush.isMoveQueued();
    }

    /**
     * Update the stroke for this frame
     * */
    protected void renderFrame(int strokeId, ScreenScale portal, boolean recalculateAngle) {

        /** Set animation angle */
        float angleDiff = 0;
        if(recalculateAngle && getTrail().getCurrentFrame() != 0 && !brush.isMoveQueued() && ! brush.isSpinQueued()){
            float spin = brush.getSpin();
            float offset = getBrushEdge() - spin;
            // Example: an edge of 10 and a spin of 2 give an offset of 8; with a half height of 3,
            // the bounce is computed between 11 and 5.
            float halfHeight = portal.unscaleY(frames.getScaledHeight(getBrushLeft(), portal)) * 0.5f;
            angleDiff = GameState.computeBounceVelocity(offset + halfHeight, offset - halfHeight, portal);
        }

        // Nothing is advanced or drawn while unloaded, although the angle above may already have
        // been computed.
        if(isLoaded()){

            /** Count steps when flagged */
            if(isFlagged()){
                // strokeId is also the time step for the frame sequence, the trail and the brush.
                addSteps(strokeId);
            }

            /** Advance the frame sequence */
            advanceFrame(strokeId);

            /** Interpolate and set completed state */
            if(!trail.isTransitioning() && trail.beginTransition()){

                interpolateTrail(trail.getCurrentFrame(), trail.getTargetFrame(), trail.getDuration(), trail.isLooping(), trail.isChained(), portal);
            }

            /** Advance transition frame */
            if(trail.isTransitioning()){

                trail.advance(strokeId);

                if(!trail.isTransitioning()){
                }
            }

            /** Animate and update */
            updateFrame(strokeId, position.getX(), position.getY(), portal, strength, angleDiff);

            /** Mark as dirty */
            this.dirty = true;
        }
    }

    protected void prepareDraw(SpriteRenderer spriteRenderer) {

        spriteRenderer.beginFrame(true, false);
    }


    /**
     * Draws only when loaded and smoothing is on; initial starts the renderer frame first, and the
     * brush tint and matrix are passed with texture -1.
     */
    protected boolean drawTrail(SpriteRenderer spriteRenderer, Canvas canvas, boolean initial, boolean vertical, float verticalRatio) {

        if(!isLoaded() || !isSmooth()){
            return false;
        }
        if(initial){
            prepareDraw(spriteRenderer);
        }
        float[] animatedQuad = new float[]{brush.getTintRed(), brush.getTintGreen(), brush.getTintBlue(), brush.getTintAlpha()};

        spriteRenderer.drawSprite(frames.getCurrentFrame(), animatedQuad, brush.matrix, frames.getCurrentRect(), vertical, verticalRatio, -1);
        return true;
    }

    protected boolean drawTextured(SpriteRenderer spriteRenderer, boolean initial, boolean vertical, float verticalRatio, int textureId, float[] rect) {

        if(!isLoaded() || !isSmooth()){
            return false;
        }
        if(initial){
            prepareDraw(spriteRenderer);
        }
            float[] animatedQuad = new float[]{brush.getTintRed(), brush.getTintGreen(), brush.getTintBlue(), brush.getTintAlpha()};
        int frame = frames.getCurrentFrame();

        // This GL query needs a current context on the calling thread; an id that is not a live
        // texture is drawn with the frame's own rectangle, otherwise the caller's rect is used.
        if(!GLES20.glIsTexture(textureId)){

            spriteRenderer.drawSprite(frame, animatedQuad, brush.matrix, frames.getCurrentRect(), vertical, verticalRatio, textureId);

        } else {

            spriteRenderer.drawSprite(frame, animatedQuad, brush.matrix, rect, vertical, verticalRatio, textureId);
        }

        return true;
    }

    /**
     * Same as drawTrail, but with a caller-supplied matrix and texture instead of the brush
     * matrix.
     */
    protected void drawMapped(SpriteRenderer spriteRenderer, float[] mapped, boolean initial, boolean vertical, float verticalRatio, int textureId, float[] rect) {

        if(!isLoaded() || !isSmooth()){
            return;
        }
        if(initial){
            prepareDraw(spriteRenderer);
        }

        float[] animatedQuad = new float[]{brush.getTintRed(), brush.getTintGreen(), brush.getTintBlue(), brush.getTintAlpha()};

        spriteRenderer.drawSprite(frames.getCurrentFrame(), animatedQuad, mapped, rect, vertical, verticalRatio, textureId);
    }

    /**
     * Like drawMapped, but the caller also supplies the tint array.
     */
    protected void drawMappedUv(SpriteRenderer spriteRenderer, float[] mapped, float[] animatedQuad, boolean initial, boolean vertical, float verticalRatio, int textureId, float[] rect) {

        if(!isLoaded() || !isSmooth()){
            return;
        }
        if(initial){
            prepareDraw(spriteRenderer);
        }

        spriteRenderer.drawSprite(frames.getCurrentFrame(), animatedQuad, mapped, rect, vertical, verticalRatio, textureId);
    }

    /** Update tilt */
    protected void setTarget(float gravityX, float gravityY, float tiltSize) {
        if(!isLoaded()){
            return;
        }
        this.position.setXYZ(gravityX, gravityY, 0f);

        if(isHolding()){
            this.tilt = tiltSize;
            setScale(tilt * scaleFactor);
        }
    }

    /** Update accelerometer strength */
    protected void setStrength(float strength) {
        this.strength = strength;
    }

    /** Move the brush from one trail frame to another, directly or animated over the duration */
    protected void interpolateTrail(int fromFrame, int toFrame, float duration, boolean fromKeyframe, boolean absoluteTarget, ScreenScale portal) {

        if(trail == null){
            return;
        }

        /** Out of range frames fall back to the current frame */
        if(fromFrame < 0 || fromFrame >= 4){
            fromFrame = trail.getCurrentFrame();
        }
        if(toFrame < 0 || toFrame >= 4){
            toFrame = trail.getCurrentFrame();
        }
        if(fromFrame == toFrame){
            return;
        }

        // A trail move takes precedence over a queued touch, which is dropped without the fade-in.
        if(isArmed()){
            endTouch(portal, false);
        }

        float startX = trail.getX(fromFrame);
        float startY = trail.getY(fromFrame);
        float startScale = trail.getScaleX(fromFrame);
        float startAngle = trail.getRotation(fromFrame);
        float startRed = trail.getRed(fromFrame);
        float startGreen = trail.getGreen(fromFrame);
        float startBlue = trail.getBlue(fromFrame);
        float startAlpha = trail.getAlpha(fromFrame);
        float endX = trail.getX(toFrame);
        float endY = trail.getY(toFrame);
        float endScale = trail.getScaleX(toFrame);
        float endAngle = trail.getRotation(toFrame);
        float endRed = trail.getRed(toFrame);
        float endGreen = trail.getGreen(toFrame);
        float endBlue = trail.getBlue(toFrame);
        float endAlpha = trail.getAlpha(toFrame);

        // Relative mode moves the targets by the brush's current state; for example, a trail X
        // from 100 to 160 with the brush at screen X 40 gives a start of 40 and an end of 100.
        if(!fromKeyframe && !absoluteTarget){

            /** Targets relative to the current state */
            endX = endX - startX + toScreenX(portal);
            endY = endY - startY + toScreenY(portal);
            endScale = endScale - startScale + getBrushLeft();
            endAngle = endAngle - startAngle + getBrushTop();
            startX = toScreenX(portal);
            startY = toScreenY(portal);
            startScale = getBrushLeft();
            startAngle = getBrushTop();
            startRed = getBrushRight();
            startGreen = getBrushBottom();
            startBlue = getBrushAngle();
            startAlpha = getBrushScale();
        } else if(!fromKeyframe && absoluteTarget){

            /** Start from the current state */
            startX = toScreenX(portal);
            startY = toScreenY(portal);
            startScale = getBrushLeft();
            startAngle = getBrushTop();
            startRed = getBrushRight();
            startGreen = getBrushBottom();
            startBlue = getBrushAngle();
            startAlpha = getBrushScale();
        }

        /** Jump to the start frame */
        if(fromKeyframe && duration != 0f){
            if(!isHolding()){
                drawAt(startX, startY, portal);
                setScale(startScale);
            }
            setRotation(startAngle);
            setQuad(startRed, startGreen, startBlue, startAlpha);
        }

        if(duration <= 0f){

            /** Apply the target frame at once */
            if(!isHolding()){
                drawAt(endX, endY, portal);
                setScale(endScale);
            }
            setRotation(endAngle);
            setQuad(endRed, endGreen, endBlue, endAlpha);
        } else {

            /** Animate towards the target frame */
            if(!isHolding()){
                queueMotion(endX, endY, 0, duration, Easing.TRANSITION);
                queueRotation(endScale, 0, duration, Easing.TRANSITION);
            }
            queueScale(endAngle, 0, duration, Easing.TRANSITION);
            queueBounds(endRed, endGreen, endBlue, endAlpha, 0, duration);
        }
    }
}
