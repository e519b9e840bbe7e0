/*
 * Moves a ball across a wrapping tile map by sampling 32 points on a circle around its centre and
 * bouncing it off tile shapes. A caller runs start() once, then update() each frame; update()
 * advances in 10 ms steps through stepPhysics(). Each step averages per-sample tile forces into
 * the velocity (offsetX/offsetY), moves the position, and wraps it. It then casts each sample's
 * travel this step as a ray against the shapes of the cells it crosses. The deepest bounce from
 * bounceOff() replaces the velocity and shifts the ball, and the hit flags pick impact sounds.
 */
package com.velraria.ballsup.h.d.physics;

import android.util.Log;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.animation2.Easing;
import com.velraria.ballsup.ball.GameBall.BallType;
import com.velraria.ballsup.gl.SoundManager;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;

public class BallSimulator {
  private static float sinDegrees(float deg) {
    return (float)Math.sin(Math.toRadians(deg));
  }

  private static float cosDegrees(float deg) {
    return (float)Math.cos(Math.toRadians(deg));
  }

  // x==sine  y==cosine
  private static float[][] ANGLE_TABLE = {
    {sinDegrees(0), cosDegrees(0)},
    {sinDegrees(11.25f), cosDegrees(11.25f)},
    {sinDegrees(22.5f), cosDegrees(22.5f)},
    {sinDegrees(33.75f), cosDegrees(33.75f)},
    {sinDegrees(45f), cosDegrees(45f)},
    {sinDegrees(56.25f), cosDegrees(56.25f)},
    {sinDegrees(67.5f), cosDegrees(67.5f)},
    {sinDegrees(78.75f), cosDegrees(78.75f)},
    {sinDegrees(90f), cosDegrees(90f)},
    {sinDegrees(101.25f), cosDegrees(101.25f)},
    {sinDegrees(112.5f), cosDegrees(112.5f)},
    {sinDegrees(123.75f), cosDegrees(123.75f)},
    {sinDegrees(135f), cosDegrees(135f)},
    {sinDegrees(146.25f), cosDegrees(146.25f)},
    {sinDegrees(157.5f), cosDegrees(157.5f)},
    {sinDegrees(168.75f), cosDegrees(168.75f)},
    {sinDegrees(180f), cosDegrees(180f)},
    {sinDegrees(191.25f), cosDegrees(191.25f)},
    {sinDegrees(202.5f), cosDegrees(202.5f)},
    {sinDegrees(213.75f), cosDegrees(213.75f)},
    {sinDegrees(225f), cosDegrees(225f)},
    {sinDegrees(236.25f), cosDegrees(236.25f)},
    {sinDegrees(247.5f), cosDegrees(247.5f)},
    {sinDegrees(258.75f), cosDegrees(258.75f)},
    {sinDegrees(270f), cosDegrees(270f)},
    {sinDegrees(281.25f), cosDegrees(281.25f)},
    {sinDegrees(292.5f), cosDegrees(292.5f)},
    {sinDegrees(303.75f), cosDegrees(303.75f)},
    {sinDegrees(315f), cosDegrees(315f)},
    {sinDegrees(326.25f), cosDegrees(326.25f)},
    {sinDegrees(337.5f), cosDegrees(337.5f)},
    {sinDegrees(348.75f), cosDegrees(348.75f)}
  };

  private static boolean isValidIndex(int i) {
    return (i >= 0) && (i < ANGLE_TABLE.length);
  }

  /**
   * Returns the point at table angle i on a circle of radius scale about originX, or 0 when i is
   * outside the table.
   */
  private static float sampleX(int i, float originX, float scale) {
    if (isValidIndex(i)) {
      return originX + scale*ANGLE_TABLE[i][0];
    } else {
      return 0f;
    }
  }

  /**
   * Same as sampleX but uses the cosine column, so sample 0 sits straight along +y from the
   * centre.
   */
  private static float sampleY(int i, float originY, float scale) {
    return originY + scale*ANGLE_TABLE[i][1];
  }

  /**
   * Example: with AnimationTable.getUnitScale() at 1 the base speed is 2.8; it multiplies both force
   * components in computeForces.
   */
  static public double getBaseSpeed(LiveMap map, float scale) {
    return 2.8*AnimationTable.getUnitScale();
  }

  /**
   * Depends only on AnimationTable.getUnitScale(); with unit scale 1 it is 2.95, which multiplies
   * both reflection magnitudes in bounceOff.
   */
  static public float getGravity(LiveMap map, float scale) {
    return 2.95f*AnimationTable.getUnitScale();
  }

  /**
   * Ball centre in map cells; both coordinates are wrapped into the map after every step.
   */
  float[] position;
  /**
   * Velocity; each step moves the position by 1% of it, and a bounce overwrites it with an
   * impulse.
   */
  double offsetX,offsetY;
  double forceX,forceY;
  int surfaceType;
  float scale;
  double time;
  boolean active;

  /**
   * One rim point per ANGLE_TABLE entry, rebuilt from position every step.
   */
  float[][] samplePoints;
  /**
   * Per-sample shift that moves a colliding sample onto its hit point; zeroed each step before
   * collision tests.
   */
  float[][] corrections;
  /**
   * Per-sample replacement velocity written by bounceOff; zeroed each step.
   */
  float[][] impulses;
  Point ballCenter;
  Segment ray,segment;
  SegmentIntersector collision;
  Rasterizer cellFinder;

  /**
   * Samples standing on bubble or waterfall tiles in the current step, counted by computeForces.
   */
  int bubbleCount,waterfallCount;
  boolean bubbleSoundPlayed,waterfallSoundPlayed;

  public BallSimulator() {
    this.position = new float[2];
    this.offsetX = this.offsetY = 0d;
    samplePoints = new float[ANGLE_TABLE.length][2];
    corrections = new float[ANGLE_TABLE.length][2];
    impulses = new float[ANGLE_TABLE.length][2];
    ballCenter = new Point();
    ray = new Segment();
    segment = new Segment();
    collision = new SegmentIntersector();
    cellFinder = new Rasterizer();
    bubbleSoundPlayed = waterfallSoundPlayed = false;
    cooldown = 0;
  }

  public float getPositionX() {
    return position[0];
  }

  public float getPositionY() {
    return position[1];
  }

  public void setPosition(float x,float y) {
    position[0] = x;
    position[1] = y;
  }

  public float getOffsetX() {
    return (float)offsetX;
  }

  public float getOffsetY() {
    return (float)offsetY;
  }

  /**
   * Sets forceX/forceY from the tile under one sample point. The frame id chosen by the map's fill
   * type selects bubble, waterfall or default gravity, and time is subtracted from gravity. The
   * originY argument only passes through to getBaseSpeed.
   */
  private void computeForces(float x,float y,double time,float originY,LiveMap map) {
    forceX = forceY = 0d;
    int tileRow = (int)Math.floor(x);
    int tileCol = (int)Math.floor(y);
    // The first coordinate is wrapped by column count and the second by row count, matching the
    // lookups in stepPhysics.
    int id = map.getTileDisplay(wrapIndexY(tileRow,map),wrapIndexX(tileCol,map));
    int surface = AnimationTable.getFrameId(map.getFillType(),id);
    double gravity = 0.410;
    // bubble tile
    if (surface == 21) {
      // Because forceY is later gravity - time, the time term cancels here: a bubble tile always
      // yields 0.020 before scaling, plus a sideways push from the tracker's angle.
      gravity = 0.020 + time;
      forceX = (double)GameState.getStatsTracker().getAngle();
      forceX *= 0.0002000f;
      ++bubbleCount;
    }
    // waterfall tiles
    if ((surface == 2) ||
        (surface == 3) ||
        (surface == 4) ||
        (surface == 5)) {
      gravity = 0.370;
      ++waterfallCount;
    }
    // Example with time 0 and unit scale 1: default tile 0.410*2.8 = 1.148, waterfall 0.370*2.8 =
    // 1.036, bubble 0.020*2.8 = 0.056.
    forceY = gravity - time;
    double baseSpeed = getBaseSpeed(map,originY);
    forceX *= baseSpeed; forceY *= baseSpeed;
  }

  /**
   * Wraps by row count into [0, rows); for example -1 with 10 rows gives 9, because Java's % keeps
   * the dividend's sign.
   */
  private int wrapIndexX(int idx,LiveMap map) {
    idx = idx%map.getRows();
    if (idx < 0) idx += map.getRows();
    return idx;
  }

  private int wrapIndexY(int idx,LiveMap map) {
    idx = idx%map.getCols();
    if (idx < 0) idx += map.getCols();
    return idx;
  }

  /**
   * Wraps the whole-cell part and keeps the fraction; for example -0.25 with 10 rows floors to -1,
   * wraps to 9 and returns 9.75.
   */
  private float wrapPositionX(float x,LiveMap map) {
    int intPortion = (int)Math.floor(x);
    int idx = intPortion%map.getRows();
    if (idx < 0) idx += map.getRows();
    float fracPortion = x - intPortion;
    return (float)idx + fracPortion;
  }

  private float wrapPositionY(float y,LiveMap map) {
    int intPortion = (int)Math.floor(y);
    int idx = intPortion%map.getCols();
    if (idx < 0) idx += map.getCols();
    float fracPortion = y - intPortion;
    return (float)idx + fracPortion;
  }

  /**
   * Set by bounceOff to choose impact sounds; stepPhysics clears them at the start of each
   * colliding pass.
   */
  boolean heavyHit,lightHit,sidewallHit;

  /**
   * Computes the bounce of sample i from the shape with normal (wwx, wwy) that the ray just
   * crossed, using the current velocity (bdx, bdy). Returns true after writing impulses[i] and
   * corrections[i]. Returns false when the ball is not moving, when it is not heading into the
   * surface, or when the surface kind does not deflect.
   */
  private boolean bounceOff(int i,int surface,float wwx,float wwy,double bdx,double bdy,int tileCellY,int tileCellX,float scale,LiveMap map,IntTripleQueue collisionRecord) {
    ballCenter.set(collision.getHitX(),collision.getHitY());
    // only these surface kinds deflect the ball; any other kind is just recorded
    if ((surface == 2) || (surface == 1) ||
        (surface == 3) || (surface == 7)) {
      double len = Math.sqrt(bdx*bdx + bdy*bdy);
      if (len == 0d) return false;
      double rotation = Angles.angleOf(wwx,wwy);
      double rotDeg = Math.toDegrees(rotation);
      float[] relative = new float[2];
      double bdxn = bdx/len;
      double bdyn = bdy/len;
      // Expresses the normalized velocity in a frame turned by the normal's angle, so the sign of
      // relative[1] tells whether the motion is against the surface.
      if (!Angles.rotateInto(relative,bdxn,bdyn,rotation)) {
        Log.d("Reflect","Rotation to Up Relative FAILED");
        return false;
      }
      if (relative[1] >= 0f) {
        return false;
      }
      // Kinds 7 and 3 are both recorded and bounced; kinds 1 and 2 only bounce.
      if ((surface == 7) || (surface == 3)) {
        collisionRecord.add(surface,tileCellY,tileCellX);
      }
      // For a normal with no y part, a moving ball keeps its y velocity and has its x velocity
      // mirrored, with no scaling. Kind 3 still takes the general path.
      if ((wwy == 0f) && (bdx != 0d) && (surface != 3)) {
        impulses[i][0] = (float)-bdx;
        impulses[i][1] = (float)bdy;
        corrections[i][0] = ballCenter.getX() - samplePoints[i][0];
        corrections[i][1] = ballCenter.getY() - samplePoints[i][1];
        return true;
      } else {
        // Replaces the into-surface component with a fixed 2, so the outgoing direction depends
        // only on the sideways component before the tracker-driven turn is added.
        relative[1] = 2f;
        double upRadians = Angles.angleOf(relative[0],relative[1]);
        double radians = upRadians;
        double distance;
        double penalty;
        double rotationRatio = 1d;
        // Steep normals damp the turn; for example rotDeg 120 gives penalty 45/105 ≈ 0.429 and
        // rotationRatio ≈ 0.571.
        if (rotDeg >= 75f) {
          penalty = (rotDeg - 75f)/105.0;
          rotationRatio = 1d - penalty;
        }
        distance = Easing.easeInOutSine((float)(rotationRatio*GameState.getStatsTracker().getFraction()),-1f,1f,0.5f)*35.0;
        radians += Math.toRadians(distance);
        final double ANGLE_LIMIT = 50.000;
        // Keeps the total turn within ±50 degrees, so the reflection never leans further than that
        // from the normal.
        if (radians > Math.toRadians(ANGLE_LIMIT)) {
          radians = Math.toRadians(ANGLE_LIMIT);
        }
        if (radians < Math.toRadians(-ANGLE_LIMIT)) {
          radians = Math.toRadians(-ANGLE_LIMIT);
        }
        // Outgoing x/y magnitudes: 1.5/2.75 by default, 1.875/4.75 for kinds 1 and 7, and 5/7 for
        // kind 3, all then multiplied by getGravity.
        double xReflect = 1.500;
        double yReflect = 2.750;
        if ((surface == 1) || (surface == 7)) {
          xReflect = 1.875;
          yReflect = 4.750;
        } else if (surface == 3) {
          xReflect = 5;
          yReflect = 7;
        }
        double gravity = getGravity(map,scale);
        xReflect *= gravity; yReflect *= gravity;
        // Example for kind 2 with unit scale 1 and rotDeg 120: x 4.425 → ≈2.53 and y 8.11 → ≈4.64.
        // The floors of 1.5/2.75 are unscaled, so a penalty of 1 at rotDeg 180 leaves exactly
        // 1.5/2.75.
        if (surface != 3) {
          if (rotDeg >= 75f) {
            penalty = (rotDeg - 75f)/105.0;
            xReflect -= penalty*xReflect;
            yReflect -= penalty*yReflect;
            if (xReflect < 1.500) { xReflect = 1.500; }
            if (yReflect < 2.750) { yReflect = 2.750; }
          }
        }
        float lx = wwx, ly = wwy;
        // Turns the surface normal by the clamped angle; after normalizing, the result is the
        // bounce direction scaled per axis.
        if (!Angles.rotateInto(relative,lx,ly,-radians)) {
          Log.d("Reflect","Reflection Rotation FAILED");
          return false;
        }
        len = Math.sqrt(relative[0]*relative[0] + relative[1]*relative[1]);
        if (len > 0d) {
          relative[0] /= len; relative[1] /= len;
        }
        relative[0] *= xReflect; relative[1] *= yReflect;
        impulses[i][0] = relative[0];
        impulses[i][1] = relative[1];
        // A normal with positive y that outweighs its x counts as floor-like. Anything else is a
        // side wall and keeps the unboosted impulse.
        if (wwy > 0f) {
          if (((wwx < 0f) ? (-wwx) : wwx) < wwy) {
            if (surface == 1) {
              lightHit = true;
            } else {
              heavyHit = true;
            }
            // Boosts vertical speed by 1/cos of the turn; at the 50-degree limit, cos ≈ 0.643
            // gives about ×1.556, so a tilted bounce still rises.
            float radians2 = (float)radians;
            if (radians2 < 0f) radians2 = -radians2;
            float cosV = (float)Math.cos(radians2);
            float ratio = 1f;
            if (cosV > 0f) {
              ratio = 1f/cosV;
            }
            impulses[i][1] *= ratio;
          } else {
            sidewallHit = true;
          }
        } else {
          sidewallHit = true;
        }
        // Moves the sample onto the intersection point; stepPhysics uses the length of this vector
        // to pick the deepest hit.
        corrections[i][0] = ballCenter.getX() - samplePoints[i][0];
        corrections[i][1] = ballCenter.getY() - samplePoints[i][1];
        return true;
      }
    } else {
      // Kinds that do not deflect are passed to the caller through collisionRecord, and the ball
      // continues unchanged.
      collisionRecord.add(surface,tileCellY,tileCellX);
    }
    return false;
  }

  public int getSampleCount() {
    return samplePoints.length;
  }

  public float getSampleY(int i) {
    return (i >= 0) && (i < samplePoints.length) ? samplePoints[i][1] : 0f;
  }
  
  int cooldown;

  /**
   * Runs one 10 ms step: force averaging and movement first, then the ray collision pass when
   * isMorning is set. Returns true only when a bounce with a non-zero impulse replaced the
   * velocity, which makes update() drop the rest of its time.
   */
  private boolean stepPhysics(LiveMap map,boolean isMorning,float scale,SpriteMap spriteMap,IntTripleQueue collisionRecord) {
    float pX = position[0], pY = position[1];
    double oX = offsetX, oY = offsetY;
    float displaceX = 0f, displaceY = 0f;
    double accelX = 0d, accelY = 0d;
    
    bubbleCount = 0;
    waterfallCount = 0;
    // Uses the sample points from before this step's movement, so forces come from where the rim
    // was.
    for (int i=0;i<ANGLE_TABLE.length;++i) {
      computeForces(samplePoints[i][0],samplePoints[i][1],time,scale,map);
      accelX += forceX; accelY += forceY;
    }
    accelX /= ANGLE_TABLE.length;
    accelY /= ANGLE_TABLE.length;
    
    final float THRESHOLD = 0.5f;
    // With 32 samples the threshold is 16. Each sound plays once when at least half the rim is on
    // that tile kind and re-arms only after the count falls below half.
    if (bubbleCount < ((int)(ANGLE_TABLE.length * THRESHOLD))) {
      bubbleSoundPlayed = false;
    } else if (!bubbleSoundPlayed) {
      bubbleSoundPlayed = true;
      SoundManager.playSound(SoundManager.SoundId.BUBBLES.ordinal(),1f,1f,1f);
    }
    if (waterfallCount < ((int)(ANGLE_TABLE.length * THRESHOLD))) {
      waterfallSoundPlayed = false;
    } else if (!waterfallSoundPlayed) {
      waterfallSoundPlayed = true;
      SoundManager.playSound(SoundManager.SoundId.WATERFALL.ordinal(),1f,1f,1f);
    }
    
    offsetX += accelX; offsetY += accelY;
    double offsetDisplaceX = offsetX*0.0100d;
    double offsetDisplaceY = offsetY*0.0100d;
    position[0] += (float)offsetDisplaceX; position[1] += (float)offsetDisplaceY;
    // position[0] wraps by columns and position[1] by rows, the same axes used for tile lookups.
    position[0] = wrapPositionY(position[0],map);
    position[1] = wrapPositionX(position[1],map);
    displaceX += (float)offsetDisplaceX; displaceY += (float)offsetDisplaceY;
    // This step's displacement; each sample's ray runs backward along it, from where the sample
    // was to where it is now.
    float lx = displaceX, ly = displaceY;

    // Samples are rebuilt at the new position with the stored scale, and old corrections and
    // impulses are cleared so earlier hits cannot be chosen.
    for (int i=0;i<ANGLE_TABLE.length;++i) {
      samplePoints[i][0] = sampleX(i,position[0],this.scale);
      samplePoints[i][1] = sampleY(i,position[1],this.scale);
      corrections[i][0] = corrections[i][1] = 0f;
      impulses[i][0] = impulses[i][1] = 0f;
    }
    
    boolean happened = false;
    if (isMorning) {
      heavyHit = lightHit = sidewallHit = false;
      
      boolean anyCollision = false;
      float anyCollisionY = 0f;
      int anyCollisionI = -1;
      for (int i=0;i<ANGLE_TABLE.length;++i) {
        float rayEndX = samplePoints[i][0], rayEndY = samplePoints[i][1];
        float rayOriginX = rayEndX - lx, rayOriginY = rayEndY - ly;
        ray.set(rayOriginX,rayOriginY,rayEndX,rayEndY);
        // Lists the grid cells the ray passes through, in order, so the scan can stop at the first
        // cell that produces an intersection.
        cellFinder.rasterize(ray,map);
        for (int c=0;c<cellFinder.size();++c) {
          int cellX = cellFinder.getX(c), cellY = cellFinder.getY(c);
          float scanCellX = (float)cellX + 0.5f, scanCellY = (float)cellY + 0.5f;
          int tileCellX = wrapIndexY(cellX,map), tileCellY = wrapIndexX(cellY,map);
          if ((tileCellX < 0) || (tileCellX >= map.getCols())) {
            continue;
          }
          if ((tileCellY < 0) || (tileCellY >= map.getRows())) {
            continue;
          }
          int tileID = map.getTileDisplay(tileCellX,tileCellY);
          if (spriteMap.hasShapes(map.getFillType(),tileID)) {
            int count = spriteMap.shapeCount(map.getFillType(),tileID);
            for (int s=0; s<count; ++s) {
              float px1 = spriteMap.shapeStartX(map.getFillType(),tileID,s,scanCellX);
              float py1 = spriteMap.shapeStartY(map.getFillType(),tileID,s,scanCellY);
              float px2 = spriteMap.shapeEndX(map.getFillType(),tileID,s,scanCellX);
              float py2 = spriteMap.shapeEndY(map.getFillType(),tileID,s,scanCellY);
              segment.set(px1,py1,px2,py2);
              collision.setSegments(ray,segment);
              if (collision.intersects()) {
                int surface = spriteMap.shapeKind(map.getFillType(),tileID,s);
                float wwx = spriteMap.shapeNormalX(map.getFillType(),tileID,s);
                float wwy = spriteMap.shapeNormalY(map.getFillType(),tileID,s);
                // The velocity passed is the one just used for movement; bounceOff reads it but
                // does not change it.
                boolean didHit = bounceOff(i,surface,wwx,wwy,offsetX,offsetY,tileCellY,tileCellX,scale,map,collisionRecord);
                if (didHit) {
                  // Only the sample needing the longest correction is kept, so one bounce per step
                  // is applied even when several samples hit.
                  float yCorrection = (float)Math.sqrt(corrections[i][0]*corrections[i][0] + corrections[i][1]*corrections[i][1]);
                  if (yCorrection > anyCollisionY) {
                    anyCollision = true;
                    anyCollisionI = i;
                    anyCollisionY = yCorrection;
                  }
                }
                // stop scanning further cells along this ray
                c = cellFinder.size();
              }
            }
          }
        }
      }

      if (anyCollision) {
        float corrX = corrections[anyCollisionI][0];
        float corrY = corrections[anyCollisionI][1];
        
        double maxImpulseX = impulses[anyCollisionI][0];
        double maxImpulseY = impulses[anyCollisionI][1];
        double len = Math.sqrt(maxImpulseX*maxImpulseX + maxImpulseY*maxImpulseY);
        // A zero impulse still applies the position correction below but does not count as a
        // bounce.
        if (len != 0d) {
          offsetX = maxImpulseX; offsetY = maxImpulseY;
          happened = true;
        }

        // Shifting every sample by the same vector keeps the rim a rigid circle around the
        // corrected centre.
        position[0] += corrX;
        position[1] += corrY;

        for (int i=0;i<ANGLE_TABLE.length;++i) {
          samplePoints[i][0] += corrX;
          samplePoints[i][1] += corrY;
        }
      }
      if (heavyHit || lightHit) {
        // Light hits play at full volume and pitch 1.2. A heavy hit overrides this with 0.9 volume
        // and 0.95 pitch, even if a light hit also happened this step.
        float volume = 1f, pitch = 1.2f;
        if (heavyHit) {
          volume = 0.90f; pitch = 0.950f;
        }
        int ballType = GameState.getStatsTracker().getBall().getBallType();
        if (ballType == BallType.BALL_BASKETBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.BASKETBALL.ordinal(),pitch,volume,volume);
        } else if (ballType == BallType.BALL_BEACHBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.BEACHBALL.ordinal(),pitch,volume,volume);
        } else if (ballType == BallType.BALL_FOOTBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.FOOTBALL.ordinal(),pitch,volume,volume);
        } else if (ballType == BallType.BALL_TENNISBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.TENNISBALL.ordinal(),pitch,volume,volume);
        } else if (ballType == BallType.BALL_VOLLEYBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.VOLLEYBALL.ordinal(),pitch,volume,volume);
        } else if (ballType == BallType.BALL_BOWLINGBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.BOWLINGBALL.ordinal(),pitch,volume,volume);
        }
      }
      // Side-wall sounds are chosen separately, so one step can play both an impact sound and a
      // side-wall sound.
      if (sidewallHit) {
        int ballType = GameState.getStatsTracker().getBall().getBallType();
        if (ballType == BallType.BALL_BASKETBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.BASKETBALL_SIDEWALL.ordinal(),1f,1f,1f);
        } else if (ballType == BallType.BALL_BEACHBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.BEACHBALL_SIDEWALL.ordinal(),1f,1f,1f);
        } else if (ballType == BallType.BALL_FOOTBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.FOOTBALL_SIDEWALL.ordinal(),1f,1f,1f);
        } else if (ballType == BallType.BALL_TENNISBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.TENNISBALL_SIDEWALL.ordinal(),1f,1f,1f);
        } else if (ballType == BallType.BALL_VOLLEYBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.VOLLEYBALL_SIDEWALL.ordinal(),1f,1f,1f);
        } else if (ballType == BallType.BALL_BOWLINGBALL.ordinal()) {
          SoundManager.playSound(SoundManager.SoundId.BOWLINGBALL_SIDEWALL.ordinal(),1f,1f,1f);
        }
      }
    }
    
    if (cooldown > 0) --cooldown;
    return happened;
  }
  
  /**
   * Places the ball at rest at (x, y) and builds the sample ring with the given radius. This must
   * run before update(), which relies on samplePoints and scale being set.
   */
  public void start(int surfaceType, float x,float y, float scale, double time) {
    this.surfaceType = AnimationTable.toggleIndex(surfaceType);
    this.position[0] = x; this.position[1] = y;
    for (int i=0;i<ANGLE_TABLE.length;++i) {
      samplePoints[i][0] = sampleX(i,position[0],scale);
      samplePoints[i][1] = sampleY(i,position[1],scale);
      corrections[i][0] = corrections[i][1] = 0f;
    }
    this.offsetX = this.offsetY = 0d;
    this.scale = scale;
    this.time = time;
    this.active = true;
  }

  private static final long SIMULATION_DT_MS = 10;

  /**
   * Runs fixed 10 ms physics steps covering ticksDelta. When isMorning is false nothing moves,
   * though the samples, scale and time are still refreshed.
   */
  public void update(long ticksDelta,LiveMap map,boolean isMorning,SpriteMap spriteMap,IntTripleQueue collisionRecord,float scale,double time) {
    for (int i=0;i<ANGLE_TABLE.length;++i) {
      samplePoints[i][0] = sampleX(i,position[0],scale);
      samplePoints[i][1] = sampleY(i,position[1],scale);
    }
    this.scale = scale;
    this.time = time;
    if (isMorning) {
      // For example, ticksDelta 25 runs steps at 25, 15 and 5 remaining; a step that reports a
      // bounce ends the loop at once.
      while (ticksDelta > 0l) {
        boolean stop = stepPhysics(map,isMorning,this.scale,spriteMap,collisionRecord);
        if (stop) {
          ticksDelta = 0l;
        } else {
          ticksDelta -= SIMULATION_DT_MS;
        }
      }
    }
  }
}
