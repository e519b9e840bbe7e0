/*
 * Holds a sprite's position, scale, rotation angle and RGBA tint as tweens, plus an anchor, an
 * external offset and a vertical spin component, and turns them into a transform matrix. Each
 * animate method either starts a timed tween and sets its queued flag or, for a duration under
 * 0.001, sets the value at once. update advances only queued tweens by the elapsed time and clears
 * each flag once its tween stops, while the apply methods end a queued change early. Every change
 * sets the dirty flag, which only clearDirty resets. computeMatrix builds the combined matrix into
 * viewProjection and a flattened copy, which transform and readers of matrix use.
 */
package com.velraria.ballsup.physics;

import com.velraria.ballsup.animation2.Motion2D;
import com.velraria.ballsup.animation2.Rotator;
import com.velraria.ballsup.animation2.Tween;
import com.velraria.ballsup.animation2.ValueTween;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.math.Matrix4;
import com.velraria.ballsup.math.MatrixOps;
import com.velraria.ballsup.math.Vector4;

public class Sprite {
  /**
   * Set by every state change and by update while anything moves; reset only by clearDirty.
   */
  boolean dirty;
  boolean moveQueued;
  boolean spinQueued;
  boolean scaleQueued;
  boolean fadeQueued;
  boolean fadeLoop;
  boolean tintQueued;
  ValueTween scaleTween;
  /**
   * Externally supplied shift added to the position in getX, getY and computeMatrix; update
   * replaces it.
   */
  Vector4 offset;
  Motion2D moveTween;
  /**
   * Only its Y value is used, added on top of the vertical position.
   */
  Motion2D spinTween;
  Rotator fadeTween;
  Tween tintAlpha;
  Tween tintRed;
  Tween tintGreen;
  Tween tintBlue;
  /**
   * Translation that forms the first factor of the matrix chain in computeMatrix.
   */
  Motion2D anchor;
  /**
   * Scratch products for computeMatrix, alternated so no multiply writes into one of its own
   * inputs.
   */
  Matrix4 workA;
  Matrix4 workB;
  Matrix4 viewProjection;
  /**
   * Flattened copy of viewProjection, refreshed at the end of every computeMatrix call.
   */
  public float[] matrix;
  Matrix4 translateMatrix;
  Matrix4 positionMatrix;
  Matrix4 rotateMatrix;
  Matrix4 scaleMatrix;
  Matrix4 sizeMatrix;
  Vector4 scratchA;
  Vector4 scratchB;

  public Sprite() {
    this.scaleTween = new ValueTween(true, 1.0F);
    this.offset = new Vector4(0.0F, 0.0F, 0.0F);
    this.moveTween = new Motion2D(true, 0.0F, 0.0F);
    this.spinTween = new Motion2D(true, 0.0F, 0.0F);
    this.fadeTween = new Rotator(true, 0.0F);
    this.tintAlpha = new Tween(true, 1.0F);
    this.tintRed = new Tween(true, 1.0F);
    this.tintGreen = new Tween(true, 1.0F);
    this.tintBlue = new Tween(true, 1.0F);
    this.anchor = new Motion2D(true, 0.0F, 0.0F);
    this.workA = new Matrix4();
    this.workB = new Matrix4();
    this.viewProjection = new Matrix4();
    this.matrix = new float[16];
    this.translateMatrix = new Matrix4();
    this.positionMatrix = new Matrix4();
    this.rotateMatrix = new Matrix4();
    this.scaleMatrix = new Matrix4();
    this.sizeMatrix = new Matrix4();
    this.scratchA = new Vector4();
    this.scratchB = new Vector4();
    // Runs last because reset calls setters that use every tween created above.
    this.reset();
  }

  // copies the 1-based 4x4 matrix cells into the flat array
  private void flattenMatrix() {
    // The column loop is outside and the row loop inside, so index 5 reads getCell(2, 2).
    int index = 0;
    for (int col=1; col < 5; col++) {
      for (int row=1; row < 5; row++) {
        this.matrix[index] = this.viewProjection.getCell(col, row);
        index++;
      }
    }
  }
  public void markDirty() {
    this.dirty = true;
  }
  public boolean isDirty() {
    return this.dirty;
  }
  public void clearDirty() {
    this.dirty = false;
  }
  public void reset() {
    this.setAnchor(0.0F, 0.0F);
    this.setScale(1.0F);
    this.setFade(0.0F);
    this.setPosition(0.0F, 0.0F);
    this.setTint(1.0F, 1.0F, 1.0F, 1.0F);
    this.resetOffset();
    // The spin tween has no setter, so it and its flag are reset here directly.
    this.spinTween.reset(true, 0.0F, 0.0F);
    this.spinQueued = false;
    this.markDirty();
  }
  public void resetOffset() {
    this.offset.setXYZ(0.0F, 0.0F, 0.0F);
  }
  public void setScale(float scale) {
    // Clearing scaleQueued below means update no longer advances any earlier animateScale.
    this.scaleTween.commit();
    this.scaleTween.enable();
    this.scaleTween.setValue(scale);
    this.scaleQueued = false;
    this.markDirty();
  }
  public void setFade(float angle) {
    // Stops both a timed turn and a continuous spin, and clears fadeQueued so update leaves the
    // angle where it is set.
    this.fadeTween.stopSpin();
    this.fadeTween.stop();
    this.fadeTween.enable();
    this.fadeTween.setAngle(angle);
    this.fadeQueued = false;
    this.fadeLoop = false;
    this.markDirty();
  }
  public void setPosition(float x, float y) {
    this.moveTween.reset(true, x, y);
    this.moveQueued = false;
    this.markDirty();
  }
  public void setPositionMapped(float x, float y, ScreenScale screenScale) {
    // Takes screen coordinates and stores them unscaled, unlike setPosition, which stores its
    // arguments as given.
    this.moveTween.reset(true, screenScale.unscaleX(x), screenScale.unscaleY(y));
    this.moveQueued = false;
    this.markDirty();
  }
  public void setPositionX(float x, ScreenScale screenScale) {
    // Keeps the current Y, which is already in unscaled units.
    this.moveTween.reset(true, screenScale.unscaleX(x), this.moveTween.getCurrentY());
    this.moveQueued = false;
    this.markDirty();
  }
  public void setPositionY(float y, ScreenScale screenScale) {
    this.moveTween.reset(true, this.moveTween.getCurrentX(), screenScale.unscaleY(y));
    this.moveQueued = false;
    this.markDirty();
  }
  public void setAnchor(float x, float y) {
    this.anchor.reset(true, x, y);
    this.markDirty();
  }
  public void setTint(float red, float green, float blue, float alpha) {
    this.tintRed.setValue(red);
    this.tintRed.enable();
    this.tintGreen.setValue(green);
    this.tintGreen.enable();
    this.tintBlue.setValue(blue);
    this.tintBlue.enable();
    this.tintAlpha.setValue(alpha);
    this.tintAlpha.enable();
    this.tintQueued = false;
    this.markDirty();
  }
  public float getScale() {
    return this.scaleTween.getValue();
  }
  public float getFade() {
    return this.fadeTween.getAngle();
  }
  public float getX() {
    return this.moveTween.getCurrentX() + this.offset.getX();
  }
  public float getY() {
    // Includes the spin component, matching the translation used in computeMatrix.
    return this.moveTween.getCurrentY() + this.spinTween.getCurrentY() + this.offset.getY();
  }
  public float getSpin() {
    return this.spinTween.getCurrentY();
  }
  public float getTintRed() {
    return this.tintRed.getValue();
  }
  public float getTintGreen() {
    return this.tintGreen.getValue();
  }
  public float getTintBlue() {
    return this.tintBlue.getValue();
  }
  public float getTintAlpha() {
    return this.tintAlpha.getValue();
  }
  public boolean isMoveQueued() {
    return this.moveQueued;
  }
  public boolean isSpinQueued() {
    return this.spinQueued;
  }
  public boolean isScaleQueued() {
    return this.scaleQueued;
  }
  public boolean isFadeQueued() {
    return this.fadeQueued;
  }
  public boolean isTintQueued() {
    return this.tintQueued;
  }
  public void applyMove() {
    if (this.isMoveQueued()) {
      this.moveTween.commit();
      this.moveQueued = false;
      this.markDirty();
    }
  }
  public void applyScale() {
    if (this.isScaleQueued()) {
      this.scaleTween.commit();
      this.scaleQueued = false;
      this.markDirty();
    }
  }
  public void applyFade() {
    if (this.isFadeQueued()) {
      this.fadeTween.stop();
      this.fadeTween.stopSpin();
      this.fadeQueued = false;
      this.fadeLoop = false;
      this.markDirty();
    }
  }
  public void applyTint() {
    if (this.isTintQueued()) {
      // Re-sets each channel to its current value, then clears tintQueued so update stops
      // advancing the tint.
      this.tintRed.setValue(this.tintRed.getValue());
      this.tintGreen.setValue(this.tintGreen.getValue());
      this.tintBlue.setValue(this.tintBlue.getValue());
      this.tintAlpha.setValue(this.tintAlpha.getValue());
      this.tintQueued = false;
      this.markDirty();
    }
  }
  public void animatePosition(float x, float y, float duration, int easing, ScreenScale screenScale) {
    // A duration below 0.001 moves at once; both branches convert the target from screen
    // coordinates.
    if (duration >= 0.001F) {
      this.moveTween.setEasing(easing);
      this.moveTween.moveTo(screenScale.unscaleX(x), screenScale.unscaleY(y), duration);
      this.moveQueued = true;
    } else {
      this.setPositionMapped(x, y, screenScale);
      this.moveQueued = false;
    }
    this.markDirty();
  }
  public void animateScale(float scale, float duration, int easing) {
    if (duration >= 0.001F) {
      this.scaleTween.setEasing(easing);
      this.scaleTween.moveTo(scale, duration);
      this.scaleQueued = true;
    } else {
      this.setScale(scale);
      this.scaleQueued = false;
    }
    this.markDirty();
  }
  public void animateFade(float angle, float duration, int easing, boolean clockwise, boolean wrapAround) {
    if (duration >= 0.001F) {
      // Any running turn or spin is stopped first so the new turn replaces it.
      this.fadeTween.stopSpin();
      this.fadeTween.stop();
      this.fadeTween.enable();
      this.fadeTween.setEasing(easing);
      this.fadeTween.turnTo(angle, duration, clockwise, wrapAround);
      this.fadeQueued = true;
      this.fadeLoop = false;
    } else {
      this.setFade(angle);
      this.fadeQueued = false;
      this.fadeLoop = false;
    }
    this.markDirty();
  }
  public void animateFadeTo(float speed) {
    boolean restart = false;
    // Restarts only when not already spinning at this speed. Calling it every frame with the same
    // speed keeps one spin running instead of resetting it.
    if (!this.fadeTween.isSpinning()) {
      restart = true;
    } else if (this.fadeTween.getSpinSpeed() != speed) {
      restart = true;
    }
    if (restart) {
      this.fadeTween.stopSpin();
      this.fadeTween.stop();
      this.fadeTween.enable();
      this.fadeTween.spin(speed);
      this.fadeQueued = true;
      this.fadeLoop = true;
      this.markDirty();
    }
  }
  public void animateTint(float red, float green, float blue, float alpha, float duration, int easing) {
    // Each channel starts from its current value. The duration is not checked against 0.001 here,
    // so a tint always queues.
    this.tintRed.setValue(this.tintRed.getValue());
    this.tintGreen.setValue(this.tintGreen.getValue());
    this.tintBlue.setValue(this.tintBlue.getValue());
    this.tintAlpha.setValue(this.tintAlpha.getValue());
    this.tintRed.setEasing(easing);
    this.tintGreen.setEasing(easing);
    this.tintBlue.setEasing(easing);
    this.tintAlpha.setEasing(easing);
    this.tintRed.moveTo(this.tintRed.getValue(), red, duration);
    this.tintGreen.moveTo(this.tintGreen.getValue(), green, duration);
    this.tintBlue.moveTo(this.tintBlue.getValue(), blue, duration);
    this.tintAlpha.moveTo(this.tintAlpha.getValue(), alpha, duration);
    this.tintQueued = true;
    this.markDirty();
  }
  public void update(int elapsedMs, float offsetX, float offsetY, float spin) {
    // The offset marks the sprite dirty only when it actually changes.
    if (offsetX != this.offset.getX() || offsetY != this.offset.getY()) {
      this.markDirty();
      this.offset.setXYZ(offsetX, offsetY, 0.0F);
    }
    // A new spin target is taken only while the spin tween is idle. With current 0 and spin 3 it
    // moves to 3 over 0.5, and any other targets passed meanwhile are ignored until it stops.
    if (!this.spinTween.isMoving() && spin != this.spinTween.getCurrentY()) {
      this.spinTween.moveTo(0.0F, spin, 0.5F);
      this.spinQueued = true;
    }
    // Spin advances whenever its tween moves, independent of spinQueued, which only mirrors that
    // state.
    if (this.spinTween.isMoving()) {
      this.markDirty();
      this.spinTween.advance(elapsedMs);
      if (!this.spinTween.isMoving()) {
        this.spinQueued = false;
      }
    }
    if (this.isMoveQueued()) {
      this.markDirty();
      this.moveTween.advance(elapsedMs);
      if (!this.moveTween.isMoving()) {
        this.moveQueued = false;
      }
    }
    if (this.isScaleQueued()) {
      this.markDirty();
      this.scaleTween.advance(elapsedMs);
      if (!this.scaleTween.isMoving()) {
        this.scaleQueued = false;
      }
    }
    if (this.isFadeQueued()) {
      this.markDirty();
      this.fadeTween.advance(elapsedMs);
      if (!this.fadeTween.isMoving()) {
        this.fadeQueued = false;
        this.fadeLoop = false;
      }
    }
    if (this.isTintQueued()) {
      this.markDirty();
      this.tintRed.advance(elapsedMs);
      this.tintGreen.advance(elapsedMs);
      this.tintBlue.advance(elapsedMs);
      this.tintAlpha.advance(elapsedMs);
      // The tint stays queued until all four channels have stopped.
      if (!this.tintRed.isMoving() && !this.tintGreen.isMoving() && !this.tintBlue.isMoving() && !this.tintAlpha.isMoving()) {
        this.tintQueued = false;
      }
    }
  }
  public void computeMatrix(float size, float aspect, FrameSequence frames) {
    this.translateMatrix.setIdentity();
    this.positionMatrix.setIdentity();
    this.scaleMatrix.setIdentity();
    this.sizeMatrix.setIdentity();
    this.rotateMatrix.setIdentity();
    this.translateMatrix.setTranslation(this.anchor.getCurrentX(), this.anchor.getCurrentY(), 0.0F);
    this.scaleMatrix.setScale(frames.getCurrentScaleX(), frames.getCurrentScaleY(), 1.0F);
    // Aspect shapes the size: scale 1, size 2 and aspect 2 give x 1 and y 2, while aspect 0.5
    // gives x 2 and y 1. Either way the larger axis equals scale times size.
    if (aspect > 1.0F) {
      this.sizeMatrix.setScale(this.scaleTween.getValue() * size / aspect, this.scaleTween.getValue() * size, 1.0F);
    } else {
      this.sizeMatrix.setScale(this.scaleTween.getValue() * size, this.scaleTween.getValue() * size * aspect, 1.0F);
    }
    this.rotateMatrix.setRotationZ(this.fadeTween.getAngle());
    // Same sum as getX and getY, so the drawn position matches what they report.
    this.positionMatrix.setTranslation(this.moveTween.getCurrentX() + this.offset.getX(), this.moveTween.getCurrentY() + this.spinTween.getCurrentY() + this.offset.getY(), 0.0F);
    // Factors are chained anchor, frame scale, rotation, size, position, alternating between workA
    // and workB.
    MatrixOps.multiply(this.workA, this.translateMatrix, this.scaleMatrix);
    MatrixOps.multiply(this.workB, this.workA, this.rotateMatrix);
    MatrixOps.multiply(this.workA, this.workB, this.sizeMatrix);
    MatrixOps.multiply(this.viewProjection, this.workA, this.positionMatrix);
    // Must follow the multiplies so matrix reflects this call's result.
    this.flattenMatrix();
  }
  public boolean transform(Vector4 source, Vector4 target) {
    // Uses viewProjection from the last computeMatrix call, so that call must run first for a
    // current result.
    MatrixOps.transform(source, target, this.viewProjection, false);
    return true;
  }
}
