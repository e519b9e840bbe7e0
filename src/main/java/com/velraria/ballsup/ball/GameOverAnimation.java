/*
 * Lays out and animates one letter of a GAME OVER banner as a single QuadGroup part, and tracks
 * its motion with four flags: showing, doneShowing, hiding and hidden. The first time the letter
 * is needed, updateAndCheck positions it with updateLetter and builds the part. startHiding and
 * startShowing set a flag and call playPart with the vertex indices in opposite orders. stepAll
 * runs every frame and turns showing into doneShowing, and hiding into hidden, once the part stops
 * moving.
 */
package com.velraria.ballsup.ball;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.ui.QuadGroup;
import com.velraria.ballsup.tiles.TileTable;

public class GameOverAnimation extends QuadGroup
    {
    /**
     * Listed from the last letter of GAME OVER to the first; the ordinals index letterFrames and
     * choose each letter's x slot.
     */
    public enum GameOverLetter
        {
        OVER_R,
        OVER_E2,
        OVER_V,
        OVER_O,
        OVER_E1,
        OVER_M,
        OVER_A,
        OVER_G,
        MAX,
        }
    /**
     * ENABLED has ordinal 0 and serves as the frame id when sizing and seeking.
     */
    public enum GameOverOption
        {
        ENABLED
        }
    private int currentLetter;
    private boolean doneShowing;
    /**
     * Each start method sets one of showing or hiding and clears the other three flags; stepAll
     * moves showing to doneShowing and hiding to hidden.
     */
    private boolean showing;
    private boolean hidden;
    private boolean hiding;

    /**
     * Set by updateLetter: letterScale and letterAlpha hold this letter's scaled frame width and
     * height, and the offsets hold its slot position.
     */
    private float letterScale;
    private float letterAlpha;
    private float letterOffsetX;
    private float letterOffsetY;
    private int[][][] letterFrames = {
        { { TileTable.TileId.GAMEOVER_R.ordinal(), 0,0,0,0 } },
        { { TileTable.TileId.GAMEOVER_E2.ordinal(), 0,0,0,0 } },
        { { TileTable.TileId.GAMEOVER_V.ordinal(), 0,0,0,0 } },
        { { TileTable.TileId.GAMEOVER_O.ordinal(), 0,0,0,0 } },
        { { TileTable.TileId.GAMEOVER_E1.ordinal(), 0,0,0,0 } },
        { { TileTable.TileId.GAMEOVER_M.ordinal(), 0,0,0,0 } },
        { { TileTable.TileId.GAMEOVER_A.ordinal(), 0,0,0,0 } },
        { { TileTable.TileId.GAMEOVER_G.ordinal(), 0,0,0,0 } },
    };
    public GameOverAnimation(int index, boolean mirrorOn)
        {
        super(1,mirrorOn,false,0);
        hidden = false;
        showing = false;
        doneShowing = false;
        hiding = false;
        // Clamps into 0 to 7, e.g. 9 becomes OVER_G.
        if(index>=GameOverLetter.MAX.ordinal())
            {
            index = GameOverLetter.MAX.ordinal()-1;
            }
        if(index<0)
            {
            index = 0;
            }
        currentLetter = index;
        letterScale = 1.0f;
        letterAlpha=1.0f;
        letterOffsetX = 0.0f;
        letterOffsetY = 0.0f;
        }
    public void updateLetter(ScreenScale screenScale)
        {
        int[][] helpFrames = letterFrames[0];
        int frameId = 0;
        // G sizes every letter: the scale is the smaller of the fits to 15 and 10 units, capped at
        // 1, so all letters share one scale and one spacing.
        int heightIndex = GameOverLetter.OVER_G.ordinal();
        // Use G to size every letter
        float heightScale = FrameSequence.computeHeightScale(frameId, letterFrames[heightIndex], 15f, screenScale);
        float widthScale = FrameSequence.computeWidthScale(frameId, letterFrames[heightIndex], 10f, screenScale);
        float scale = (heightScale < widthScale) ? heightScale : widthScale;
        if (scale > 1.0f)
            {
            scale = 1.0f;
            }
        // Use G's width as the spacing unit for all letters
        float gWidth = FrameSequence.computeScaledFrameWidth(frameId, letterFrames[heightIndex], scale, screenScale);
        int optionId = GameOverOption.ENABLED.ordinal();
        int[][] charFrames = letterFrames[currentLetter];
        // Slots are multiples of 0.75 G widths. With a G width of 40 the spacing is 30, so G sits
        // at -105 and R at 105, and the gap between E1 at -0.8 and O at 0.9 separates the two
        // words.
        float spacing = gWidth * .75f;
        float posX = 0.0f;
        float posY = 0.0f;
        float y = scale*posY;
        if(currentLetter==GameOverLetter.OVER_G.ordinal())
            posX = -3.5f*spacing;
        if(currentLetter==GameOverLetter.OVER_A.ordinal())
            posX = -2.6f*spacing;
        if(currentLetter==GameOverLetter.OVER_M.ordinal())
            posX = -1.6f*spacing;
        if(currentLetter==GameOverLetter.OVER_E1.ordinal())
            posX = -0.8f*spacing;
        if(currentLetter==GameOverLetter.OVER_O.ordinal())
            posX = 0.9f*spacing;
        if(currentLetter==GameOverLetter.OVER_V.ordinal())
            posX = 2.0f*spacing;
        if(currentLetter==GameOverLetter.OVER_E2.ordinal())
            posX = 2.7f*spacing;
        if(currentLetter==GameOverLetter.OVER_R.ordinal())
            posX = 3.5f*spacing;
        float startX = -posX;
        float maxY = screenScale.getMaxY();
        // posY starts at 0, so these assignments keep it 0.
        if(currentLetter==GameOverLetter.OVER_A.ordinal())
            posY = -0.0f;
        if(currentLetter==GameOverLetter.OVER_E1.ordinal())
            posY = -posY;
        if(currentLetter==GameOverLetter.OVER_O.ordinal())
            posY = -posY;
        if(currentLetter==GameOverLetter.OVER_E2.ordinal())
            posY = -posY;
        // The first vertex sits at the opposite x and the screen's maximum Y, the second at the
        // letter's slot.
        super.setVertex(0,0,startX,maxY,y,0.0f,1.0f,1.0f,1.0f,1.0f);
        super.setVertex(0,1,posX,posY,scale,0.0f,1.0f,1.0f,1.0f,1.0f);
        letterScale = FrameSequence.computeScaledFrameWidth(optionId, charFrames, scale, screenScale);
        letterAlpha = FrameSequence.computeScaledFrameHeight(optionId, charFrames, scale, screenScale);
        letterOffsetX = posX;
        letterOffsetY = posY;
        }
    public boolean updateAndCheck(ScreenScale screenScale)
        {
        // Lays out the letter and builds part 0 from its frames only while the group is not ready.
        if(!super.isReady())
            {
            updateLetter(screenScale);
            super.buildPart(0,false,0,
                            super.getMirror(),letterFrames[currentLetter],
                            0,true,false,500,0,screenScale);
            super.activate();
            }
        return super.isReady();
        }
    public boolean startHiding(float time, ScreenScale screenScale,boolean resetTime, boolean hardReset)
        {
        // Returns true without acting if the letter is already showing or done showing. Otherwise
        // it restarts a running hide only when resetTime is set, leaves a hidden letter alone
        // unless hardReset is set, and starts an idle letter. Starting sets only showing and calls
        // playPart with 0 then 1.
        boolean result = false;
        if(initVertices() || isDoneShowing())
            {
            result=true;
            }
        else
            {
            boolean go=false;
            if(isHiding())
                {
                if(resetTime)
                    {
                    go = true;
                    }
                }
            else
                {
                if(isHidden() && !hardReset)
                    {
                    go = false;
                    }
                else
                    {
                    go = true;
                    }
                }
            if(go)
                {
                showing=true;
                hiding=false;
                doneShowing=false;
                hidden=false;
                super.playPart(0,0,1,time,false,true,true,false,screenScale);
                }
            }
        return result;
        }
    public boolean startShowing(float time, ScreenScale screenScale,boolean resetTime, boolean hardReset)
        {
        // The mirror of startHiding: returns true if the letter is already hiding or hidden,
        // restarts showing only with resetTime, and skips a done letter unless hardReset is set.
        // It then sets hiding and calls playPart with 1 then 0.
        boolean result = false;
        if(isHiding() || isHidden())
            {
            result=true;
            }
        else
            {
            boolean go=false;
            if(initVertices())
                {
                if(resetTime)
                    {
                    go = true;
                    }
                }
            else
                {
                if(isDoneShowing() && !hardReset)
                    {
                    go = false;
                    }
                else
                    {
                    go = true;
                    }
                }
            if(go)
                {
                showing=false;
                hiding=true;
                doneShowing=false;
                hidden=false;
                super.playPart(0,1,0,time,false,true,true,false,screenScale);
                }
            }
        return result;
        }
    public boolean initVertices()
        {
        return showing;
        }
    public boolean isDoneShowing()
        {
        return doneShowing;
        }
    public boolean isHiding()
        {
        return hiding;
        }
    public boolean isHidden()
        {
        return hidden;
        }
    /**
     * Moves showing to doneShowing and hiding to hidden when isChildMoving(0) returns false. This
     * always returns false.
     */
    @Override
    public boolean stepAll(int deltaTime, ScreenScale screenScale, boolean tracersOnOrOff)
        {
        // Builds the letter when needed, so calling stepAll alone is enough to bring it up.
        if(!super.isReady())
            {
            updateAndCheck(screenScale);
            }
        if(super.isReady())
            {
            // Checked before this tick's super.stepAll, so a move that ends during a step is
            // detected on the next call.
            if(initVertices())
                {
                if(!super.isChildMoving(0))
                    {
                    showing=false;
                    doneShowing=true;
                    }
                }
            if(isHiding())
                {
                if(!super.isChildMoving(0))
                    {
                    hiding=false;
                    hidden=true;
                    }
                }
            // Keeps part 0 on the ENABLED frame (0) every step.
            super.seekPartFrame(0, GameOverOption.ENABLED.ordinal());
            super.stepAll(deltaTime, screenScale, tracersOnOrOff);
            }
        return false;
        }
    }
