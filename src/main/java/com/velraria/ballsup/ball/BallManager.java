/*
 * Drives the eight GameOverAnimation letters as one group: building them lazily, starting their
 * show or hide motion, stepping them and drawing them. updateBalls is the per-frame entry point.
 * It runs updateAll until every letter reports ready, then marks all letters active or inactive
 * from tracersOnOrOff, starts appearBall or hideBall to match, and steps each letter. Once all
 * letters are ready, ballActive is rewritten from that flag each frame. drawBalls skips hidden
 * letters.
 */
package com.velraria.ballsup.ball;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;

public class BallManager
    {
    private GameOverAnimation[] balls;
    private boolean[] ballActive;
    int currentIndex;
    public BallManager()
        {
        // One slot per GameOverLetter value before MAX, so eight slots; slot i holds letter index
        // i, and each letter is built with mirrorOn true.
        balls = new GameOverAnimation[GameOverAnimation.GameOverLetter.MAX.ordinal()];
        ballActive = new boolean[GameOverAnimation.GameOverLetter.MAX.ordinal()];
        for(int i=0;i<balls.length;i++)
            {
            ballActive[i]=false;
            balls[i]=new GameOverAnimation(i,true);
            }
        currentIndex=-1;
        }
    private boolean isValidIndex(int i)
        {
        return balls != null && i >= 0 && i < balls.length && balls[i] != null;
        }
    public boolean isAllOffscreen()
        {
        // True only when slot 0 is valid and every slot reports isReady(); a single unready letter
        // makes it false.
        boolean result= false;
        if(isValidIndex(0))
            {
            result = true;
            for(int i=0;i<balls.length;i++)
                {
                if(!balls[i].isReady())
                    {
                    result=false;
                    }
                }
            }
        return result;
        }
    public boolean updateAll(ScreenScale screenScale)
        {
        // Returns false at once when every letter is already ready; otherwise it calls
        // updateAndCheck on each valid slot and returns true only if all of them are ready
        // afterwards.
        boolean result = false;
        if(!isAllOffscreen())
            {
            result = true;
            for(int i=0;i<balls.length;i++)
                {
                if(isValidIndex(i))
                    {
                    if(!balls[i].updateAndCheck(screenScale))
                        {
                        result = false;
                        }
                    }
                }
            }
        return result;
        }
    public void appearBall(int index, float time, boolean resetTime,boolean resetContents, ScreenScale screenScale)
        {
        // Acts only on a ready letter and calls its startHiding, which sets the showing flag;
        // hideBall below calls startShowing, which sets the hiding flag.
        if(isValidIndex(index))
            {
            if(balls[index].isReady())
                {
                balls[index].startHiding(time,screenScale,resetTime,resetContents);
                }
            }
        }
    public void hideBall(int index, float time, boolean resetTime,boolean resetContents, ScreenScale screenScale)
        {
        if(isValidIndex(index))
            {
            if(balls[index].isReady())
                {
                balls[index].startShowing(time,screenScale,resetTime,resetContents);
                }
            }
        }

    public void appearAll(float time,ScreenScale screenScale)
        {
        for(int i=0;i<balls.length;i++)
            {
            if(balls[i] != null && balls[i].isReady())
                {
                // Skips letters already showing (initVertices) or done showing, so calling this
                // every frame does not restart their motion.
                if(!balls[i].initVertices() && !balls[i].isDoneShowing())
                    {
                    appearBall(i,time,true,true,screenScale);
                    }
                }
            }
        }
    public void hideAll(float time,ScreenScale screenScale)
        {
        for(int i=0;i<balls.length;i++)
            {
            if(balls[i] != null && balls[i].isReady())
                {
                // Skips letters already hiding or hidden, so repeated calls leave a running hide
                // alone.
                if(!balls[i].isHiding() && !balls[i].isHidden())
                    {
                    hideBall(i,time,true,true,screenScale);
                    }
                }
            }
        }
    public GameOverAnimation getBall(int index)
        {
        GameOverAnimation ball = null;
        // Out-of-range or empty slots give null.
        if(isValidIndex(index))
            {
            ball=balls[index];
            }
        return ball;
        }
    public boolean updateBalls(long deltaMs,
                              ScreenScale screenScale,boolean tracersOnOrOff, float time)
        {
        // Until every letter is ready only this readiness pass runs; the rest waits for a frame
        // where isAllOffscreen() is true.
        if(!isAllOffscreen())
            {
            updateAll(screenScale);
            }
        if(isAllOffscreen())
            {
            // All slots get the same flag: tracersOnOrOff true marks every letter active so it
            // appears, false marks every letter inactive so it hides.
            if(tracersOnOrOff == false)
                {
                for(int i=0;i<balls.length;i++)
                    {
                    ballActive[i]=false;
                    }
                }
            else
                {
                for(int i=0;i<balls.length;i++)
                    {
                    ballActive[i]=true;
                    }
                }
            for(int i=0;i<balls.length;i++)
                {
                if(balls[i]!=null)
                    {
                    if(ballActive[i] && !balls[i].isDoneShowing() && !balls[i].initVertices())
                        {
                        appearBall(i,time,true,true,screenScale);
                        }
                    // Called every frame for inactive letters; startShowing returns early while a
                    // letter is hiding or hidden, so the hide is not restarted.
                    if(!ballActive[i])
                        {
                        hideBall(i,time,true,true,screenScale);
                        }

                    // loop holds only for an active letter that has finished showing; that letter
                    // gets configure(true, false, 0), and every other letter has its first child
                    // stopped.
                    boolean loop = false;
                    if(ballActive[i])
                        {
                        if(getBall(i)!=null)
                            {
                            if(getBall(i).isDoneShowing())
                                {
                                loop = true;
                                }
                            }
                        }
                    if(loop)
                        {
                        getBall(i).configure(true, false,0);
                        }
                    else
                        {
                        getBall(i).get(0).stop();
                        }
                    // The letter's stepAll also moves a finished motion into its doneShowing or
                    // hidden flag; deltaMs is narrowed to int here.
                    balls[i].stepAll((int)deltaMs,screenScale,false);
                    }
                }
            }
        return true;
        }
    public void drawBalls(SpriteRenderer spriteRenderer,Canvas lightMap, boolean mirrorOn, float activeScale)
        {
        if(balls!=null)
            {
            for(int i=0;i<balls.length;i++)
                {
                if(balls[i]!=null)
                    {
                    if(!balls[i].isHidden())
                        {
                        balls[i].applyAll(spriteRenderer,lightMap,mirrorOn,false,activeScale);
                        }
                    // Cleared after the first non-null slot whether or not that slot was drawn, so
                    // only letter 0 can receive the caller's mirror flag.
                    mirrorOn=false;
                    }
                }
            }
        }
    }
