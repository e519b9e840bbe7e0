/*
 * Tests whether two 2D segments cross and, if they do, stores the crossing point and its distance
 * from the first segment's end. setSegments() copies both segments' endpoints and clears the
 * flags, intersects() runs a parametric range test and then a determinant line intersection, and
 * getHitX()/getHitY() read the stored point. The hit point is only valid after intersects() has
 * returned true.
 */
package com.velraria.ballsup.h.d.physics;

public class SegmentIntersector {
  Segment first,second;
  boolean computed,hit;
  Point hitPoint;
  float distance;
  
  public SegmentIntersector() {
    this.first = new Segment();
    this.second = new Segment();
    this.computed = false;
    this.hit = false;
    this.hitPoint = new Point();
  }
  
  public void setSegments(Segment one,Segment two) {
    this.first.set(one.getStartX(),one.getStartY(),one.getEndX(),one.getEndY());
    this.second.set(two.getStartX(),two.getStartY(),two.getEndX(),two.getEndY());
    this.computed = false;
    this.hit = false;
  }
  
  /**
   * Example: (0,0)-(2,0) against (1,-1)-(1,1) gives s_n = 2, t_n = 2 and denom = 4, both within
   * [0, 4], then hit point (1,0) and distance 1.
   */
  public boolean intersects() {
    computed = true;
    hit = false;
    // A zero-length segment has no direction, so it is treated as missing.
    if ((first.getStartX() == first.getEndX()) && (first.getStartY() == first.getEndY())) {
      return false;
    }
    if ((second.getStartX() == second.getEndX()) && (second.getStartY() == second.getEndY())) {
      return false;
    }
    
    float s1_x = first.getEndX() - first.getStartX();
    float s1_y = first.getEndY() - first.getStartY();
    // s2 runs from the second segment's end to its start, which sets the sign convention of denom
    // below.
    float s2_x = second.getStartX() - second.getEndX();
    float s2_y = second.getStartY() - second.getEndY();
    
    float ux,uy;
    float denom,s_n,t_n;
  
    ux = first.getStartX() - second.getStartX();
    uy = first.getStartY() - second.getStartY();
    s_n = (s2_y * ux) - (s2_x * uy);
    t_n = (s1_x * uy) - (s1_y * ux);
    denom = (s2_x * s1_y) - (s2_y * s1_x);
    
    // Checks that both fractions s_n/denom and t_n/denom lie in [0, 1] without dividing. The
    // comparisons flip when denom is negative. Parallel segments (denom 0) skip this block and
    // fall through to false.
    if (denom > 0) {
      if ((s_n < 0f) || (s_n > denom))          // No collision
        return false;
      if ((t_n < 0f) || (t_n > denom))          // No collision
        return false;
    } else if (denom < 0) {
      if ((s_n > 0f) || (s_n < denom))          // No collision
        return false;
      if ((t_n > 0f) || (t_n < denom))          // No collision
        return false;
    }
    
    if (denom != 0f) {
      float x1 = first.getStartX();
      float y1 = first.getStartY();
      float x2 = first.getEndX();
      float y2 = first.getEndY();
      float x3 = second.getStartX();
      float y3 = second.getStartY();
      float x4 = second.getEndX();
      float y4 = second.getEndY();
      
      float sn, sd, tn, td;

      // Standard two-line intersection: each line's endpoint cross product combined with the
      // coordinate differences, divided by the cross product of the direction vectors.
      sn = cross(x1,y1,x2,y2);
      tn = cross(x3,y3,x4,y4);

      sd = x1 - x2;
      td = x3 - x4;
      float sdY = y1 - y2;
      float tdY = y3 - y4;
      denom = cross(sd,sdY,td,tdY);
      
      if (denom != 0f) {
        float px = cross(sn,sd,tn,td) / denom;
        float py = cross(sn,sdY,tn,tdY) / denom;
        hitPoint.set(px,py);
      } else {
        return false;
      }
      hit = true;
      
      // Measures from the first segment's end back to the hit point; for a movement ray, this is
      // how far past the surface the point travelled.
      float dx = first.getEndX() - hitPoint.getX();
      float dy = first.getEndY() - hitPoint.getY();
      distance = (float)Math.sqrt(dx*dx + dy*dy);
      
      return true;
    }
    
    return false;
  }

  protected static float cross(float x1,float y1,float x2,float y2) {
    return (x1 * y2) - (y1 * x2);
  }

  public float getHitX() {
    return hitPoint.getX();
  }

  public float getHitY() {
    return hitPoint.getY();
  }
}
