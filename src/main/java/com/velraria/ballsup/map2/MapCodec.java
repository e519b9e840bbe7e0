/*
 * Converts a LiveMap to a text format and back. encode writes a Title record and a General record
 * holding fill type, theme and size. It then writes one MapRow record per row, one record for each
 * non-null entry of twenty component lists, and a closing MAPEND. Every record is framed as a
 * quoted piece followed by `" + `, a newline and `">`, so decode first strips all quotes and
 * newlines and then splits the text at '>'. decode sends each record by its leading tag to a
 * helper, which splits the fields with segment and calls the matching LiveMap set or add method;
 * afterwards decode adds a default entry to each list that is still empty. The General record has
 * to be applied before any MapRow, because resize sets the width that decodeRows checks every cell
 * column against.
 */
package com.velraria.ballsup.map2;

import android.util.Log;

import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.animation.BubbleAnimation;
import com.velraria.ballsup.animation.CollapserAnimation;
import com.velraria.ballsup.animation.DownElectrodeAnimation;
import com.velraria.ballsup.animation.DownSpikeCycle;
import com.velraria.ballsup.animation.DownSpringCycle;
import com.velraria.ballsup.animation.HorizontalArcAnimation;
import com.velraria.ballsup.animation.LeftElectrodeAnimation;
import com.velraria.ballsup.animation.LeftSpikeCycle;
import com.velraria.ballsup.animation.LeftSpringCycle;
import com.velraria.ballsup.animation.RightElectrodeAnimation;
import com.velraria.ballsup.animation.RightSpikeCycle;
import com.velraria.ballsup.animation.RightSpringCycle;
import com.velraria.ballsup.animation.SpringUpTimer;
import com.velraria.ballsup.animation.UpElectrodeAnimation;
import com.velraria.ballsup.animation.UpSpikeCycle;
import com.velraria.ballsup.animation.VerticalArcAnimation;
import com.velraria.ballsup.animation.WaterfallOnePartAnimator;
import com.velraria.ballsup.animation.WaterfallThreePartCtAnimator;
import com.velraria.ballsup.animation.WaterfallThreePartLfAnimator;
import com.velraria.ballsup.animation.WaterfallThreePartRtAnimator;

/**
 * Holds no fields: all state is in the LiveMap passed to encode or decode, and the private helpers
 * only read the string handed to them.
 */
public class MapCodec {

    /**
     * Builds the string by concatenation in a fixed order: Title, General, rows from top to
     * bottom, then the lists WAT, WTL, WTC, WTR, BUB, ARH, ARV, ELD, ELU, ELL, ELR, SKD, SKU, SKL,
     * SKR, SPD, SPU, SPL, SPR, COL, and finally MAPEND. decode does not depend on this list order,
     * only on General coming before the rows.
     */
    public static String encode(LiveMap map){
        // The opening quote starts the first record, so this line and the next four produce
        // "Title|Balls Up Map|" + newline ">. After decode strips quotes and newlines, this reads
        // as the record "Title|Balls Up Map| + " followed by the '>' separator.
        String mapString = new String("\"Title");
        mapString = mapString + "|";
        mapString = mapString + "Balls Up Map";
        mapString = mapString + "|";
        // Closes the current record with a quote, a space, a plus and a newline. The next line's
        // quote and '>' open the next record, so once stripped, every record boundary reads as " +
        // >".
        mapString = mapString + "\" + \n";
        mapString = mapString + "\">";

        // After stripping, a map with fill type 0, theme 2, 12 columns and 20 rows gives the
        // record "General|0|2|12|20|12|| + ", which decodeGeneral turns into resize(0, 2, 12, 20).
        mapString = mapString + "General|";
        mapString = mapString + Integer.toString(map.getFillType()) + "|";
        mapString = mapString + Integer.toString(map.getTheme()) + "|";
        mapString = mapString + Integer.toString(map.getCols()) + "|";
        mapString = mapString + Integer.toString(map.getRows()) + "|";
        // The column count is written a second time as the fifth field; decodeGeneral reads it in
        // position 4, after rows.
        mapString = mapString + Integer.toString(map.getCols()) + "|";
        // The extra bar leaves an empty field after the fifth value, and segment returns "" for
        // it, which ends decodeGeneral's loop at that point.
        mapString = mapString + "|";
        mapString = mapString + "\" + \n";
        mapString = mapString + "\">";

        // Rows are written from the highest index down to 0. decodeRows takes y from the
        // row-number field, not from the record's position, so decode does not depend on this
        // order.
        for (int j = map.getRows() - 1; j >= 0; j--) {
            // A row record in a two-column map, once stripped, looks like "MapRow|3|.......|  5?
            // 0?WAT|  0?  0?NON| + ": row number, dot padding, then one field per cell.
            String rowString = "MapRow|";
            rowString = rowString + Integer.toString(j) + "|";
            // Pads with dots so the row number and padding together take eight characters for rows
            // below 1000: row 7 gets seven dots, row 42 six and row 123 five. The padding field is
            // never empty, which matters because an empty field would stop decodeRows before it
            // reaches the first cell.
            if (j < 10) rowString = rowString + ".";
            if (j < 100) rowString = rowString + ".";
            rowString = rowString + ".....|";

            // Cells are written left to right with x from 0; decodeRows gives them x in the same
            // order, from 0 upward.
            for (int i = 0; i < map.getCols(); i++) {
                int tile = map.tileAt(i, j);
                // The frame id depends on both the map's fill type and the tile value. It only
                // chooses the three-letter tag at the end of the cell and does not change the
                // numbers written.
                int type = AnimationTable.getFrameId(map.getFillType(), tile);
                // Right-aligns the tile value in three characters: 5 gets two leading spaces and
                // 42 gets one. decodeCell trims these spaces before parsing.
                if (tile < 10) rowString = rowString + " ";
                if (tile < 100) rowString = rowString + " ";
                rowString = rowString + Integer.toString(tile);
                // '?' separates tile, state and tag inside a cell, because '|' already separates
                // the cells from one another.
                rowString = rowString + "?";
                // The state is padded to three characters the same way as the tile, so a cell
                // always begins with two fixed-width numbers.
                int state = map.stateAt(i, j);
                if (state < 10) rowString = rowString + " ";
                if (state < 100) rowString = rowString + " ";
                rowString = rowString + Integer.toString(state);
                rowString = rowString + "?";
                // Turns the frame id into one of the same three-letter tags used as record names
                // further down; for example, id 2 gives WAT and id 6 gives COL. Any id not listed
                // writes NON. decodeCell stops after the two numeric fields, so this tag has no
                // effect on decoding.
                if (type == 21) {
                    rowString = rowString + "BUB";
                } else if (type == 2) {
                    rowString = rowString + "WAT";
                } else if (type == 3) {
                    rowString = rowString + "WTL";
                } else if (type == 4) {
                    rowString = rowString + "WTC";
                } else if (type == 5) {
                    rowString = rowString + "WTR";
                } else if (type == 9) {
                    rowString = rowString + "SKL";
                } else if (type == 10) {
                    rowString = rowString + "SKR";
                } else if (type == 7) {
                    rowString = rowString + "SKU";
                } else if (type == 8) {
                    rowString = rowString + "SKD";
                } else if (type == 19) {
                    rowString = rowString + "SPL";
                } else if (type == 20) {
                    rowString = rowString + "SPR";
                } else if (type == 17) {
                    rowString = rowString + "SPU";
                } else if (type == 18) {
                    rowString = rowString + "SPD";
                } else if (type == 12) {
                    rowString = rowString + "ELL";
                } else if (type == 11) {
                    rowString = rowString + "ELR";
                } else if (type == 13) {
                    rowString = rowString + "ELU";
                } else if (type == 14) {
                    rowString = rowString + "ELD";
                } else if (type == 15) {
                    rowString = rowString + "ARH";
                } else if (type == 16) {
                    rowString = rowString + "ARV";
                } else if (type == 6) {
                    rowString = rowString + "COL";
                } else {
                    rowString = rowString + "NON";
                }
                // The bar closes every cell, including the last one in the row, because decodeRows
                // only returns a field that has a bar after it.
                rowString = rowString + "|";
            }
            // After stripping, the row ends in " + " with no bar after it, so segment returns ""
            // there and decodeRows stops cleanly after the last cell.
            rowString = rowString + "\" + \n";
            rowString = rowString + "\">";
            mapString = mapString + rowString;
        }


        // Each list writes one record per non-null entry, tagged with its list position. A sprite
        // at position 2 with frame duration 250 becomes "WAT|2|250|". decodeWater appends records
        // through addSprite in the order they appear.
        int sprites = map.getSpriteCount();
        for (int i = 0; i < sprites; i++) {
            WaterfallOnePartAnimator water = map.getSprite(i);
            // Null entries produce no record, so the indices written for a list need not be
            // consecutive.
            if (water != null) {
                String spriteString = "WAT|";
                spriteString = spriteString + Integer.toString(i) + "|";
                spriteString = spriteString + Long.toString(water.getFrameDuration());
                spriteString = spriteString + "|";
                spriteString = spriteString + "\" + \n";
                spriteString = spriteString + "\">";
                mapString = mapString + spriteString;
            }
        }

        // WTL records carry the block list's frame durations; decodeWaterLeft reads them back
        // through addBlock.
        int blocks = map.getBlockCount();
        for (int i = 0; i < blocks; i++) {
            WaterfallThreePartLfAnimator sea = map.getBlock(i);
            if (sea != null) {
                String blockString = "WTL|";
                blockString = blockString + Integer.toString(i) + "|";
                blockString = blockString + Long.toString(sea.getFrameDuration());
                blockString = blockString + "|";
                blockString = blockString + "\" + \n";
                blockString = blockString + "\">";
                mapString = mapString + blockString;
            }
        }

        // WTC records carry the box list; decodeWaterCenter reads them back through addBox.
        int boxes = map.getBoxCount();
        for (int i = 0; i < boxes; i++) {
            WaterfallThreePartCtAnimator surf = map.getBox(i);
            if (surf != null) {
                String boxString = "WTC|";
                boxString = boxString + Integer.toString(i) + "|";
                boxString = boxString + Long.toString(surf.getFrameDuration());
                boxString = boxString + "|";
                boxString = boxString + "\" + \n";
                boxString = boxString + "\">";
                mapString = mapString + boxString;
            }
        }

        // WTR records carry the ball list; decodeWaterRight reads them back through addBall.
        int balls = map.getBallCount();
        for (int i = 0; i < balls; i++) {
            WaterfallThreePartRtAnimator aero = map.getBall(i);
            if (aero != null) {
                String ballString = "WTR|";
                ballString = ballString + Integer.toString(i) + "|";
                ballString = ballString + Long.toString(aero.getFrameDuration());
                ballString = ballString + "|";
                ballString = ballString + "\" + \n";
                ballString = ballString + "\">";
                mapString = mapString + ballString;
            }
        }

        // BUB records carry the laser list's frame durations; decodeBubble reads them back through
        // addLaser.
        int lasers = map.getLaserCount();
        for (int i = 0; i < lasers; i++) {
            BubbleAnimation bubble = map.getLaser(i);
            if (bubble != null) {
                String laserString = "BUB|";
                laserString = laserString + Integer.toString(i) + "|";
                laserString = laserString + Long.toString(bubble.getFrameDuration());
                laserString = laserString + "|";
                laserString = laserString + "\" + \n";
                laserString = laserString + "\">";
                mapString = mapString + laserString;
            }
        }

        // ARH records hold on time, off time and start offset in that order, for example
        // "ARH|0|2000|1000|0|". decodeArrowHorizontal passes them to addRing in the same order.
        int rings = map.getRingCount();
        for (int i = 0; i < rings; i++) {
            HorizontalArcAnimation hArrow = map.getRing(i);
            if (hArrow != null) {
                String ringString = "ARH|";
                ringString = ringString + Integer.toString(i) + "|";
                ringString = ringString + Long.toString(hArrow.getOnTime());
                ringString = ringString + "|";
                ringString = ringString + Long.toString(hArrow.getOffTime());
                ringString = ringString + "|";
                ringString = ringString + Long.toString(hArrow.getStartOffset());
                ringString = ringString + "|";
                ringString = ringString + "\" + \n";
                ringString = ringString + "\">";
                mapString = mapString + ringString;
            }
        }

        // ARV records use the same three-value layout for the arc list and are read back by
        // decodeArrowVertical into addArc.
        int arcs = map.getArcCount();
        for (int i = 0; i < arcs; i++) {
            VerticalArcAnimation vArrow = map.getArc(i);
            if (vArrow != null) {
                String arcString = "ARV|";
                arcString = arcString + Integer.toString(i) + "|";
                arcString = arcString + Long.toString(vArrow.getOnTime());
                arcString = arcString + "|";
                arcString = arcString + Long.toString(vArrow.getOffTime());
                arcString = arcString + "|";
                arcString = arcString + Long.toString(vArrow.getStartOffset());
                arcString = arcString + "|";
                arcString = arcString + "\" + \n";
                arcString = arcString + "\">";
                mapString = mapString + arcString;
            }
        }

        // ELD records hold five values from the flash list: green, orange, red, powered-on time
        // and start offset. decodeElevatorDown passes them to addFlash in that order.
        int flashes = map.getFlashCount();
        for (int i = 0; i < flashes; i++) {
            DownElectrodeAnimation downLite = map.getFlash(i);
            if (downLite != null) {
                String flashString = "ELD|";
                flashString = flashString + Integer.toString(i) + "|";
                flashString = flashString + Long.toString(downLite.getGreenTime());
                flashString = flashString + "|";
                flashString = flashString + Long.toString(downLite.getOrangeTime());
                flashString = flashString + "|";
                flashString = flashString + Long.toString(downLite.getRedTime());
                flashString = flashString + "|";
                flashString = flashString + Long.toString(downLite.getPoweredOnTime());
                flashString = flashString + "|";
                flashString = flashString + Long.toString(downLite.getStartOffset());
                flashString = flashString + "|";
                flashString = flashString + "\" + \n";
                flashString = flashString + "\">";
                mapString = mapString + flashString;
            }
        }

        // ELU records use the same five-value layout for the pulse-row list and are read back by
        // decodeElevatorUp into addPulseRow.
        int pulseRows = map.getPulseRowCount();
        for (int i = 0; i < pulseRows; i++) {
            UpElectrodeAnimation upLite = map.getPulseRow(i);
            if (upLite != null) {
                String pulseString = "ELU|";
                pulseString = pulseString + Integer.toString(i) + "|";
                pulseString = pulseString + Long.toString(upLite.getGreenTime());
                pulseString = pulseString + "|";
                pulseString = pulseString + Long.toString(upLite.getOrangeTime());
                pulseString = pulseString + "|";
                pulseString = pulseString + Long.toString(upLite.getRedTime());
                pulseString = pulseString + "|";
                pulseString = pulseString + Long.toString(upLite.getPoweredOnTime());
                pulseString = pulseString + "|";
                pulseString = pulseString + Long.toString(upLite.getStartOffset());
                pulseString = pulseString + "|";
                pulseString = pulseString + "\" + \n";
                pulseString = pulseString + "\">";
                mapString = mapString + pulseString;
            }
        }

        // ELL records use the five-value electrode layout for the slide list and are read back by
        // decodeElevatorLeft into addSlide.
        int slides = map.getSlideCount();
        for (int i = 0; i < slides; i++) {
            LeftElectrodeAnimation leftLite = map.getSlide(i);
            if (leftLite != null) {
                String slideString = "ELL|";
                slideString = slideString + Integer.toString(i) + "|";
                slideString = slideString + Long.toString(leftLite.getGreenTime());
                slideString = slideString + "|";
                slideString = slideString + Long.toString(leftLite.getOrangeTime());
                slideString = slideString + "|";
                slideString = slideString + Long.toString(leftLite.getRedTime());
                slideString = slideString + "|";
                slideString = slideString + Long.toString(leftLite.getPoweredOnTime());
                slideString = slideString + "|";
                slideString = slideString + Long.toString(leftLite.getStartOffset());
                slideString = slideString + "|";
                slideString = slideString + "\" + \n";
                slideString = slideString + "\">";
                mapString = mapString + slideString;
            }
        }

        // ELR records use the five-value electrode layout for the roll list and are read back by
        // decodeElevatorRight into addRoll.
        int rolls = map.getRollCount();
        for (int i = 0; i < rolls; i++) {
            RightElectrodeAnimation rightLite = map.getRoll(i);
            if (rightLite != null) {
                String rollString = "ELR|";
                rollString = rollString + Integer.toString(i) + "|";
                rollString = rollString + Long.toString(rightLite.getGreenTime());
                rollString = rollString + "|";
                rollString = rollString + Long.toString(rightLite.getOrangeTime());
                rollString = rollString + "|";
                rollString = rollString + Long.toString(rightLite.getRedTime());
                rollString = rollString + "|";
                rollString = rollString + Long.toString(rightLite.getPoweredOnTime());
                rollString = rollString + "|";
                rollString = rollString + Long.toString(rightLite.getStartOffset());
                rollString = rollString + "|";
                rollString = rollString + "\" + \n";
                rollString = rollString + "\">";
                mapString = mapString + rollString;
            }
        }

        // SKD records hold off, rise, peak and fall durations and then the phase, taken from the
        // bounce list. decodeSkaterDown passes the five values to addBounce in that order.
        int bounces = map.getBounceCount();
        for (int i = 0; i < bounces; i++) {
            DownSpikeCycle skr = map.getBounce(i);
            if (skr != null) {
                String bounceString = "SKD|";
                bounceString = bounceString + Integer.toString(i) + "|";
                bounceString = bounceString + Long.toString(skr.getOffDuration());
                bounceString = bounceString + "|";
                bounceString = bounceString + Long.toString(skr.getRiseDuration());
                bounceString = bounceString + "|";
                bounceString = bounceString + Long.toString(skr.getPeakDuration());
                bounceString = bounceString + "|";
                bounceString = bounceString + Long.toString(skr.getFallDuration());
                bounceString = bounceString + "|";
                bounceString = bounceString + Long.toString(skr.getPhase());
                bounceString = bounceString + "|";
                bounceString = bounceString + "\" + \n";
                bounceString = bounceString + "\">";
                mapString = mapString + bounceString;
            }
        }

        // SKU records use the same five-value spike layout for the fade list and are read back by
        // decodeSkaterUp into addFade.
        int fades = map.getFadeCount();
        for (int i = 0; i < fades; i++) {
            UpSpikeCycle sku = map.getFade(i);
            if (sku != null) {
                String fadeString = "SKU|";
                fadeString = fadeString + Integer.toString(i) + "|";
                fadeString = fadeString + Long.toString(sku.getOffDuration());
                fadeString = fadeString + "|";
                fadeString = fadeString + Long.toString(sku.getRiseDuration());
                fadeString = fadeString + "|";
                fadeString = fadeString + Long.toString(sku.getPeakDuration());
                fadeString = fadeString + "|";
                fadeString = fadeString + Long.toString(sku.getFallDuration());
                fadeString = fadeString + "|";
                fadeString = fadeString + Long.toString(sku.getPhase());
                fadeString = fadeString + "|";
                fadeString = fadeString + "\" + \n";
                fadeString = fadeString + "\">";
                mapString = mapString + fadeString;
            }
        }

        // SKL records use the five-value spike layout for the spin list and are read back by
        // decodeSkaterLeft into addSpin.
        int spins = map.getSpinCount();
        for (int i = 0; i < spins; i++) {
            LeftSpikeCycle skl = map.getSpin(i);
            if (skl != null) {
                String spinString = "SKL|";
                spinString = spinString + Integer.toString(i) + "|";
                spinString = spinString + Long.toString(skl.getOffDuration());
                spinString = spinString + "|";
                spinString = spinString + Long.toString(skl.getRiseDuration());
                spinString = spinString + "|";
                spinString = spinString + Long.toString(skl.getPeakDuration());
                spinString = spinString + "|";
                spinString = spinString + Long.toString(skl.getFallDuration());
                spinString = spinString + "|";
                spinString = spinString + Long.toString(skl.getPhase());
                spinString = spinString + "|";
                spinString = spinString + "\" + \n";
                spinString = spinString + "\">";
                mapString = mapString + spinString;
            }
        }

        // SKR records use the five-value spike layout for the shock list and are read back by
        // decodeSkaterRight into addShock.
        int shocks = map.getShockCount();
        for (int i = 0; i < shocks; i++) {
            RightSpikeCycle skr = map.getShock(i);
            if (skr != null) {
                String shockString = "SKR|";
                shockString = shockString + Integer.toString(i) + "|";
                shockString = shockString + Long.toString(skr.getOffDuration());
                shockString = shockString + "|";
                shockString = shockString + Long.toString(skr.getRiseDuration());
                shockString = shockString + "|";
                shockString = shockString + Long.toString(skr.getPeakDuration());
                shockString = shockString + "|";
                shockString = shockString + Long.toString(skr.getFallDuration());
                shockString = shockString + "|";
                shockString = shockString + Long.toString(skr.getPhase());
                shockString = shockString + "|";
                shockString = shockString + "\" + \n";
                shockString = shockString + "\">";
                mapString = mapString + shockString;
            }
        }

        // SPD records hold compressed, middle, extended and hold durations from the burst list.
        // decodeSpringDown passes the four values to addBurst in that order.
        int bursts = map.getBurstCount();
        for (int i = 0; i < bursts; i++) {
            DownSpringCycle spd = map.getBurst(i);
            if (spd != null) {
                String burstString = "SPD|";
                burstString = burstString + Integer.toString(i) + "|";
                burstString = burstString + Long.toString(spd.getCompressedDuration());
                burstString = burstString + "|";
                burstString = burstString + Long.toString(spd.getMiddleDuration());
                burstString = burstString + "|";
                burstString = burstString + Long.toString(spd.getExtendedDuration());
                burstString = burstString + "|";
                burstString = burstString + Long.toString(spd.getHoldDuration());
                burstString = burstString + "|";
                burstString = burstString + "\" + \n";
                burstString = burstString + "\">";
                mapString = mapString + burstString;
            }
        }

        // For SPU the fourth value comes from getReturnDuration rather than a hold duration.
        // decodeSpringUp still places it fourth in addDrift.
        int drifts = map.getDriftCount();
        for (int i = 0; i < drifts; i++) {
            SpringUpTimer spu = map.getDrift(i);
            if (spu != null) {
                String driftString = "SPU|";
                driftString = driftString + Integer.toString(i) + "|";
                driftString = driftString + Long.toString(spu.getCompressedDuration());
                driftString = driftString + "|";
                driftString = driftString + Long.toString(spu.getMiddleDuration());
                driftString = driftString + "|";
                driftString = driftString + Long.toString(spu.getExtendedDuration());
                driftString = driftString + "|";
                driftString = driftString + Long.toString(spu.getReturnDuration());
                driftString = driftString + "|";
                driftString = driftString + "\" + \n";
                driftString = driftString + "\">";
                mapString = mapString + driftString;
            }
        }

        // SPL records use the four-value spring layout with the hold duration last, taken from the
        // wobble list and read back by decodeSpringLeft into addWobble.
        int wobbles = map.getWobbleCount();
        for (int i = 0; i < wobbles; i++) {
            LeftSpringCycle spl = map.getWobble(i);
            if (spl != null) {
                String wobbleString = "SPL|";
                wobbleString = wobbleString + Integer.toString(i) + "|";
                wobbleString = wobbleString + Long.toString(spl.getCompressedDuration());
                wobbleString = wobbleString + "|";
                wobbleString = wobbleString + Long.toString(spl.getMiddleDuration());
                wobbleString = wobbleString + "|";
                wobbleString = wobbleString + Long.toString(spl.getExtendedDuration());
                wobbleString = wobbleString + "|";
                wobbleString = wobbleString + Long.toString(spl.getHoldDuration());
                wobbleString = wobbleString + "|";
                wobbleString = wobbleString + "\" + \n";
                wobbleString = wobbleString + "\">";
                mapString = mapString + wobbleString;
            }
        }

        // SPR records use the four-value spring layout for the orbit list and are read back by
        // decodeSpringRight into addOrbit.
        int orbits = map.getOrbitCount();
        for (int i = 0; i < orbits; i++) {
            RightSpringCycle spr = map.getOrbit(i);
            if (spr != null) {
                String orbitString = "SPR|";
                orbitString = orbitString + Integer.toString(i) + "|";
                orbitString = orbitString + Long.toString(spr.getCompressedDuration());
                orbitString = orbitString + "|";
                orbitString = orbitString + Long.toString(spr.getMiddleDuration());
                orbitString = orbitString + "|";
                orbitString = orbitString + Long.toString(spr.getExtendedDuration());
                orbitString = orbitString + "|";
                orbitString = orbitString + Long.toString(spr.getHoldDuration());
                orbitString = orbitString + "|";
                orbitString = orbitString + "\" + \n";
                orbitString = orbitString + "\">";
                mapString = mapString + orbitString;
            }
        }

        // COL records hold one stage duration per timer entry; decodeColumn reads it back through
        // addTimer.
        int timers = map.getTimerCount();
        for (int i = 0; i < timers; i++) {
            CollapserAnimation collapser = map.getTimer(i);
            if (collapser != null) {
                String timerString = "COL|";
                timerString = timerString + Integer.toString(i) + "|";
                timerString = timerString + Long.toString(collapser.getStageDuration());
                timerString = timerString + "|";
                timerString = timerString + "\" + \n";
                timerString = timerString + "\">";
                mapString = mapString + timerString;
            }
        }

        // A quote closes the last open record, and no '>' follows MAPEND. After stripping, MAPEND
        // is the text after the final separator, which segment never returns, so decode's loop
        // sees an empty record there and stops.
        mapString = mapString + "MAPEND\"";

        return mapString;
    }



    // Returns the text from token up to the next separator, or "" if there is none.
    private static String segment(String source, int token, String separator){
        // The existing comment's "none" also covers three other cases: token at or past the end,
        // no separator at or after token, or a separator exactly at token, as in the empty field
        // between "||". Callers treat "" as the end, so an empty field and the end of input look
        // the same to them. Example: segment("12|34| + ", 3, "|") finds the bar at index 5 and
        // returns "34".
        String result = "";
        // Starting one below token makes the pointer > token test below fail whenever the search
        // is skipped because token is past the end.
        int pointer = token - 1;
        if (token < source.length()) {
            pointer = source.indexOf(separator, token);
        }

        // Requires at least one character before the separator. The -1 that indexOf returns when
        // nothing is found also fails this test, since every caller passes a token of 0 or more.
        if (pointer > token) {
            result = source.substring(token, pointer);
        }
        return result;
    }


    /**
     * Parses numbers with Integer.parseInt and Long.parseLong, and nothing here catches their
     * NumberFormatException, so one malformed number field ends decode with that exception. A null
     * source throws at the first replaceAll.
     */
    public static boolean decode(LiveMap map, String source) {

        // With a null map the method skips all work and still returns true.
        if (map != null) {

            int item = 0;
            int count = 0;
            int pointer = 0;
            int length = 0;
            boolean end = false;
            boolean bad = false;
            String marker = "";

            long startTime = System.currentTimeMillis();

            // reset(true) runs before any record is applied, so every General, MapRow and add call
            // below acts on the reset map.
            map.reset(true);

            // Removing every quote and newline turns each encoded boundary into " + >", so records
            // split at '>' and each record's text ends in " + ". Spaces are kept, which is why
            // decodeCell trims its fields.
            String sourcer = source.replaceAll("\"", "");
            String sourse = sourcer.replaceAll("\n", "");

            // This first log covers only the two replaceAll passes; the final log measures from
            // the same startTime and so includes them.
            long midTime = System.currentTimeMillis();
            long elapsed = midTime - startTime;
            Log.d("Decode", "Initial Strip Chars millis = " + Long.toString(elapsed));

            // Reads one record per pass. The loop stops on a record equal to MAPEND, on an empty
            // record, or after 500 records. That count includes Title, General and every MapRow,
            // so records past the 500th are not applied.
            while (!end && !bad && count < 500) {
                // pointer is where the next record starts; the record is the text from there up to
                // the next '>'.
                marker = segment(sourse, pointer, ">");
                length = marker.length();
                // This is true exactly when the record is empty, which is what happens at the text
                // after the last '>'.
                bad = (length + pointer) <= pointer;
                // Steps past the record and its '>'; a record of length 10 read at 0 moves pointer
                // to 11.
                pointer = pointer + length + 1;
                end = marker.equals("MAPEND");
                if (!end && !bad) {
                    item = 0;
                    // Splits off the tag before the first bar; item then points just after that
                    // bar. For "ARH|0|2000|1000|0| + " the tag is ARH and source1 is
                    // "0|2000|1000|0| + ", trailing " + " included.
                    String decomp = segment(marker, item, "|");
                    item = item + decomp.length() + 1;
                    String source1 = marker.substring(item);
                    // The Title record carries no data and is skipped; a tag that matches no
                    // branch is skipped the same way.
                    if (decomp.equals("Title")) {
                    } else if (decomp.equals("General")) {
                        // A helper's false sets bad and ends the loop, but every helper here
                        // returns true when the map is non-null. In practice the loop ends on an
                        // empty record, a MAPEND record or the count limit.
                        bad = !decodeGeneral(map, source1);
                    } else if (decomp.equals("MapRow")) {
                        // Depends on General having run first, because decodeRows compares each
                        // cell's column with map.getCols().
                        bad = !decodeRows(map, source1);
                    } else if (decomp.equals("NON")) {
                    } else if (decomp.equals("WAT")) {
                        // The NON branch just above accepts that tag and does nothing. Each
                        // component tag, starting here with WAT, calls the helper that appends to
                        // its list.
                        bad = !decodeWater(map, source1);
                    } else if (decomp.equals("WTL")) {
                        bad = !decodeWaterLeft(map, source1);
                    } else if (decomp.equals("WTC")) {
                        bad = !decodeWaterCenter(map, source1);
                    } else if (decomp.equals("WTR")) {
                        bad = !decodeWaterRight(map, source1);
                    } else if (decomp.equals("BUB")) {
                        bad = !decodeBubble(map, source1);
                    } else if (decomp.equals("SKL")) {
                        bad = !decodeSkaterLeft(map, source1);
                    } else if (decomp.equals("SKR")) {
                        bad = !decodeSkaterRight(map, source1);
                    } else if (decomp.equals("SKU")) {
                        bad = !decodeSkaterUp(map, source1);
                    } else if (decomp.equals("SKD")) {
                        bad = !decodeSkaterDown(map, source1);
                    } else if (decomp.equals("SPL")) {
                        bad = !decodeSpringLeft(map, source1);
                    } else if (decomp.equals("SPR")) {
                        bad = !decodeSpringRight(map, source1);
                    } else if (decomp.equals("SPU")) {
                        bad = !decodeSpringUp(map, source1);
                    } else if (decomp.equals("SPD")) {
                        bad = !decodeSpringDown(map, source1);
                    } else if (decomp.equals("ELL")) {
                        bad = !decodeElevatorLeft(map, source1);
                    } else if (decomp.equals("ELR")) {
                        bad = !decodeElevatorRight(map, source1);
                    } else if (decomp.equals("ELU")) {
                        bad = !decodeElevatorUp(map, source1);
                    } else if (decomp.equals("ELD")) {
                        bad = !decodeElevatorDown(map, source1);
                    } else if (decomp.equals("ARH")) {
                        bad = !decodeArrowHorizontal(map, source1);
                    } else if (decomp.equals("ARV")) {
                        bad = !decodeArrowVertical(map, source1);
                    } else if (decomp.equals("COL")) {
                        // COL records append timers; the order of these branches does not matter,
                        // because the tags are distinct strings compared with equals.
                        bad = !decodeColumn(map, source1);
                    }
                }
                // Skipped and unknown records also count toward the 500-record cap.
                count++;


            }

            // Every component list gets a default entry when the string had none
            if (map.getSpriteCount() == 0) {
                // After decode, each of the twenty lists holds at least one entry. A string
                // without WAT records still yields one sprite with duration 250.
                map.addSprite(250L);
            }
            if (map.getBlockCount() == 0)  {
                map.addBlock(250L);
            }
            if (map.getBoxCount() == 0) {
                map.addBox(250L);
            }
            if (map.getBallCount() == 0) {
                map.addBall(250L);
            }
            if (map.getLaserCount() == 0) {
                map.addLaser(250L);
            }

            // Five-value spike lists default to 250 for each of the four durations and 0 for the
            // phase.
            if (map.getSpinCount() == 0) {
                map.addSpin(250L, 250L, 250L, 250L, 0L);
            }
            if (map.getShockCount() == 0) {
                map.addShock(250L, 250L, 250L, 250L, 0L);
            }
            if (map.getFadeCount() == 0) {
                map.addFade(250L, 250L, 250L, 250L, 0L);
            }
            if (map.getBounceCount() == 0) {
                map.addBounce(250L, 250L, 250L, 250L, 0L);
            }

            // Spring lists default to 1500 for the first, compressed, value and 250 for the other
            // three.
            if (map.getWobbleCount() == 0) {
                map.addWobble(1500L, 250L, 250L, 250L);
            }
            if (map.getOrbitCount() == 0) {
                map.addOrbit(1500L, 250L, 250L, 250L);
            }
            if (map.getDriftCount() == 0) {
                map.addDrift(1500L, 250L, 250L, 250L);
            }
            if (map.getBurstCount() == 0) {
                map.addBurst(1500L, 250L, 250L, 250L);
            }

            // Electrode lists default to green 1000, orange 500, red 500, powered-on 1000 and
            // phase 0.
            if (map.getSlideCount() == 0) {
                map.addSlide(1000L, 500L, 500L, 1000L, 0L);
            }
            if (map.getRollCount() == 0) {
                map.addRoll(1000L, 500L, 500L, 1000L, 0L);
            }
            if (map.getPulseRowCount() == 0) {
                map.addPulseRow(1000L, 500L, 500L, 1000L, 0L);
            }
            if (map.getFlashCount() == 0) {
                map.addFlash(1000L, 500L, 500L, 1000L, 0L);
            }

            // Arc lists default to on 2000, off 1000 and start offset 0.
            if (map.getRingCount() == 0) {
                map.addRing(2000L, 1000L, 0L);
            }
            if (map.getArcCount() == 0) {
                map.addArc(2000L, 1000L, 0L);
            }
            // The timer default is 200, unlike the 250 used for the single-duration lists above.
            if (map.getTimerCount() == 0) {
                map.addTimer(200L);
            }


            // Total time from before the stripping to the end of defaults.
            String elapsedString = Long.toString(System.currentTimeMillis() - startTime);
            Log.d("Decode", "Map decoded from string in " + elapsedString + " millisecs");

        }
        // Reached both when the map was null and when decoding ran.
        return true;
    }


    /**
     * Reads up to five bar-separated fields: fill type, theme, columns, rows and the repeated
     * column count. Missing trailing fields keep the defaults 0, 0, 5 and 5, so "0|2| + " resizes
     * to fill type 0, theme 2 and a 5 by 5 grid.
     */
    private static boolean decodeGeneral(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = 0;
            int element = 0;
            int rows = 5;
            int cols = 5;
            int fillType = 0;
            int theme = 0;
            boolean bad = false;
            String marker = "";


            // With encode's output, the empty field left by the double bar ends the loop after the
            // fifth value. A sixth non-empty field would set bad instead, so the limit of 20 is
            // never the condition that stops it.
            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                // bad is true only when the field is empty, because item is the field's length.
                bad = (item + element) <= element;
                // Moves past the field and its bar, so element is where the next field starts.
                element = element + item + 1;
                if (!bad) {
                    if (count == 0) {
                        fillType = Integer.parseInt(marker);
                    } else if (count == 1) {
                        theme = Integer.parseInt(marker);
                    } else if (count == 2) {
                        cols = Integer.parseInt(marker);
                    } else if (count == 3) {
                        rows = Integer.parseInt(marker);
                    } else if (count == 4) {
                        Integer.parseInt(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // resize runs even when parsing stopped early, using the defaults for any field not
            // reached. A non-numeric field throws before this point, and no resize happens.
            map.resize(fillType, theme, cols, rows);
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Parses one cell such as "  5?  0?WAT". The first '?' field, written by encode from tileAt,
     * goes into type; the second, written from stateAt, goes into tile. Both are passed to
     * setTileState in that order. Returns true whenever map is non-null.
     */
    private static boolean decodeCell(LiveMap map, int x, int y, String source){
        boolean result = false;
        if (map != null) {
            int item = 0;
            int count = 0;
            int type = 0;
            int element = 0;
            int tile = 0;
            boolean bad = false;
            String marker = "";

            // Reads only two fields, so the trailing tag is ignored. A cell with no '?' at all
            // leaves both values at 0 and still sets the tile to them.
            while (!bad && count < 2) {
                marker = segment(source, element, "?");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if (!bad) {
                    if (count == 0) {
                        // Strips the leading spaces that encode adds for alignment, which
                        // Integer.parseInt would otherwise reject with NumberFormatException.
                        String mark = marker.replaceAll("^\\s+|\\s+$", "");
                        type = Integer.parseInt(mark);
                    } else if (count == 1) {
                        String mark = marker.replaceAll("^\\s+|\\s+$", "");
                        tile = Integer.parseInt(mark);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Runs even if a field was missing, in which case that value stays 0.
            map.setTileState(x, y, type, tile);
            result = true;
        }
        return result;

    }

    /**
     * Reads a row record such as "3|.......|  5?  0?WAT|  0?  0?NON| + ", which sets cells (0,3)
     * and (1,3). Returns true whenever map is non-null, even if a cell column was out of range.
     */
    private static boolean decodeRows(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = 0;
            // Starting at -2 makes the first two fields the row number and the padding, so cells
            // count from column 0.
            int column = -2;
            int row = 0;
            int element = 0;
            boolean bad = false;
            String marker = "";

            // Reads at most 38 fields: two header fields and 36 cells. Cells at column 36 and
            // beyond in a wider row are not read.
            while (!bad && count < 38) {
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (column == -2){   // The row number
                        // The row number from the record sets y for every cell in it, whatever the
                        // record's position in the string.
                        row = Integer.parseInt(marker);
                    } else if (column == -1) {   // The dot padding
                    } else if (column >= 0 && column < map.getCols()) {
                        // column is the cell's x. decodeCell fails only for a null map, so this
                        // branch never sets bad when the map is non-null.
                        if (!decodeCell(map, column, row, marker)) {
                            bad = true;
                        }
                    } else {
                        // A cell at or past getCols() stops the row; the cells before it have
                        // already been set.
                        bad = true;
                    }
                    column++;
                    count++;
                }
            }
        } else {
            result = false;
        }
        return result;
    }



    /**
     * Parses "index|duration|" from a WAT record and appends one sprite with addSprite(duration);
     * "2|250| + " gives addSprite(250). If the duration field is absent, the value passed is 0.
     */
    private static boolean decodeWater(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            // Starting at -1 lets the index field come first while the values after it count from
            // 0.
            int count = -1;
            int element = 0;
            int index = 0;
            long delay = 0;

            boolean bad = false;
            String marker = "";


            while (!bad && count < 20){
                marker = segment(source, element, "|");

                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        delay = Long.parseLong(marker);
                    } else {
                        // A third non-empty field sets bad. With encode's output the loop ends
                        // instead on the empty text after the last bar.
                        bad = true;
                    }
                    count++;
                }
            }
            // Runs even when the loop stopped early, so a WAT record whose first field is empty
            // still adds a sprite with duration 0.
            map.addSprite(delay);
        } else {
            result = false;
        }
        return result;
    }



    /**
     * Same layout as decodeWater, for WTL records; the value goes to the block list through
     * addBlock, with 0 when the duration is missing.
     */
    private static boolean decodeWaterLeft(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long delay = 0;
            boolean bad = false;
            String marker = "";

            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        delay = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Appended in record order, whether the loop ended on the empty tail or on an extra
            // field.
            map.addBlock(delay);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same layout as decodeWater, for WTC records; the value goes to the box list through addBox,
     * with 0 when the duration is missing.
     */
    private static boolean decodeWaterCenter(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long delay = 0;
            boolean bad = false;
            String marker = "";

            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        delay = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Appended even when only the index field was present.
            map.addBox(delay);
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Same layout as decodeWater, for WTR records; the value goes to the ball list through
     * addBall, with 0 when the duration is missing.
     */
    private static boolean decodeWaterRight(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long delay = 0;
            boolean bad = false;
            String marker = "";


            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        delay = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Appended in record order, whether the loop ended on the empty tail or on an extra
            // field.
            map.addBall(delay);
        } else {
            result = false;
        }
        return result;
    }



    /**
     * Same layout as decodeWater, for BUB records; the value goes to the laser list through
     * addLaser, with 0 when the duration is missing.
     */
    private static boolean decodeBubble(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long delay = 0;
            boolean bad = false;
            String marker = "";


            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        delay = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Appended even when only the index field was present.
            map.addLaser(delay);
        } else {
            result = false;
        }
        return result;
    }




    /**
     * Parses SKD records: index, then off, rise, peak, fall and phase, passed to addBounce.
     * Missing durations stay 1 and a missing phase stays 0, so "0|300| + " gives addBounce(300, 1,
     * 1, 1, 0).
     */
    private static boolean decodeSkaterDown(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long off = 1;
            long rise = 1;
            long peak = 1;
            long fall = 1;
            long phase = 0;
            boolean bad = false;
            String marker = "";


            // At most six fields are read, with count going from -1 for the index up to 4 for the
            // phase; a seventh non-empty field sets bad.
            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        off = Long.parseLong(marker);
                    } else if (count == 1) {
                        rise = Long.parseLong(marker);
                    } else if (count == 2) {
                        peak = Long.parseLong(marker);
                    } else if (count == 3) {
                        fall = Long.parseLong(marker);
                    } else if (count == 4){
                        phase = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Called whether the loop ended on the empty tail or on an extra field; result is then
            // true for any non-null map.
            map.addBounce(off, rise, peak, fall, phase);
            result = true;
        }
        return result;
    }


    /**
     * Same field layout and defaults as decodeSkaterDown, for SKL records, appended to the spin
     * list through addSpin.
     */
    private static boolean decodeSkaterLeft(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long off = 1;
            long rise = 1;
            long peak = 1;
            long fall = 1;
            long phase = 0;
            boolean bad = false;
            String marker = "";


            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        off = Long.parseLong(marker);
                    } else if (count == 1) {
                        rise = Long.parseLong(marker);
                    } else if (count == 2) {
                        peak = Long.parseLong(marker);
                    } else if (count == 3) {
                        fall = Long.parseLong(marker);
                    } else if (count == 4){
                        phase = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Values not present in the record reach addSpin as 1 for durations and 0 for phase.
            map.addSpin(off, rise, peak, fall, phase);
            result = true;
        }
        return result;

    }


    /**
     * Same field layout and defaults as decodeSkaterDown, for SKR records, appended to the shock
     * list through addShock.
     */
    private static boolean decodeSkaterRight(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long off = 1;
            long rise = 1;
            long peak = 1;
            long fall = 1;
            long phase = 0;
            boolean bad = false;
            String marker = "";

            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        off = Long.parseLong(marker);
                    } else if (count == 1) {
                        rise = Long.parseLong(marker);
                    } else if (count == 2) {
                        peak = Long.parseLong(marker);
                    } else if (count == 3) {
                        fall = Long.parseLong(marker);
                    } else if (count == 4){
                        phase = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Values not present in the record reach addShock as 1 for durations and 0 for phase.
            map.addShock(off, rise, peak, fall, phase);
            result = true;
        }
        return result;
    }


    /**
     * Same field layout and defaults as decodeSkaterDown, for SKU records, appended to the fade
     * list through addFade.
     */
    private static boolean decodeSkaterUp(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long off = 1;
            long rise = 1;
            long peak = 1;
            long fall = 1;
            long phase = 0;
            boolean bad = false;
            String marker = "";

            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        off = Long.parseLong(marker);
                    } else if (count == 1) {
                        rise = Long.parseLong(marker);
                    } else if (count == 2) {
                        peak = Long.parseLong(marker);
                    } else if (count == 3) {
                        fall = Long.parseLong(marker);
                    } else if (count == 4){
                        phase = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Values not present in the record reach addFade as 1 for durations and 0 for phase.
            map.addFade(off, rise, peak, fall, phase);
            result = true;
        }
        return result;
    }




    /**
     * Parses SPL records: index, then compressed, middle, extended and a fourth value that encode
     * takes from getHoldDuration, passed to addWobble. Missing values stay 1, so
     * "1|1500|250|250|250| + " gives addWobble(1500, 250, 250, 250).
     */
    private static boolean decodeSpringLeft(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long compressed = 1;
            long middle = 1;
            long extended = 1;
            long stretched = 1;

            boolean bad = false;
            String marker = "";


            // At most five fields are read, with count going from -1 up to 3; a sixth non-empty
            // field sets bad.
            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        compressed = Long.parseLong(marker);
                    } else if (count == 1) {
                        middle = Long.parseLong(marker);
                    } else if (count == 2) {
                        extended = Long.parseLong(marker);
                    } else if (count == 3) {
                        stretched = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Called even after an early stop, with 1 for any value that was not read.
            map.addWobble(compressed, middle, extended, stretched);
            result = true;
        }
        return result;
    }

    /**
     * Same four-value layout and defaults as decodeSpringLeft, for SPR records, appended to the
     * orbit list through addOrbit.
     */
    private static boolean decodeSpringRight(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long compressed = 1;
            long middle = 1;
            long extended = 1;
            long stretched = 1;

            boolean bad = false;
            String marker = "";
            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        compressed = Long.parseLong(marker);
                    } else if (count == 1) {
                        middle = Long.parseLong(marker);
                    } else if (count == 2) {
                        extended = Long.parseLong(marker);
                    } else if (count == 3) {
                        stretched = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Called even after an early stop, with 1 for any value that was not read.
            map.addOrbit(compressed, middle, extended, stretched);
            result = true;
        }
        return result;

    }



    /**
     * Same four-value layout as decodeSpringLeft, for SPU records. The fourth field, written from
     * getReturnDuration, is read into stretched and passed fourth to addDrift.
     */
    private static boolean decodeSpringUp(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long compressed = 1;
            long middle = 1;
            long extended = 1;
            long stretched = 1;
            boolean bad = false;
            String marker = "";

            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        compressed = Long.parseLong(marker);
                    } else if (count == 1) {
                        middle = Long.parseLong(marker);
                    } else if (count == 2) {
                        extended = Long.parseLong(marker);
                    } else if (count == 3) {
                        stretched = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Called even after an early stop, with 1 for any value that was not read.
            map.addDrift(compressed, middle, extended, stretched);
            result = true;
        }
        return result;

    }

    /**
     * Same four-value layout and defaults as decodeSpringLeft, for SPD records, appended to the
     * burst list through addBurst.
     */
    private static boolean decodeSpringDown(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long compressed = 1;
            long middle = 1;
            long extended = 1;
            long stretched = 1;
            boolean bad = false;
            String marker = "";


            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        compressed = Long.parseLong(marker);
                    } else if (count == 1) {
                        middle = Long.parseLong(marker);
                    } else if (count == 2) {
                        extended = Long.parseLong(marker);
                    } else if (count == 3) {
                        stretched = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Called even after an early stop, with 1 for any value that was not read.
            map.addBurst(compressed, middle, extended, stretched);
            result = true;
        }
        return result;

    }




    /**
     * Parses ELL records: index, then green, orange and red; redDot takes the value encode writes
     * from getPoweredOnTime, and phase the start offset. All are passed to addSlide. Missing
     * durations stay 1 and phase 0.
     */
    private static boolean decodeElevatorLeft(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long green = 1;
            long orange = 1;
            long red = 1;
            long redDot = 1;
            long phase = 0;
            boolean bad = false;
            String marker = "";


            // At most six fields are read, with count going from -1 up to 4; a seventh non-empty
            // field sets bad.
            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        green = Long.parseLong(marker);
                    } else if (count == 1) {
                        orange = Long.parseLong(marker);
                    } else if (count == 2) {
                        red = Long.parseLong(marker);
                    } else if (count == 3) {
                        redDot = Long.parseLong(marker);
                    } else if (count == 4){
                        phase = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Called even after an early stop; "0|1000|500| + " gives addSlide(1000, 500, 1, 1,
            // 0).
            map.addSlide(green, orange, red, redDot, phase);
            result = true;
        }
        return result;
    }



    /**
     * Same five-value layout and defaults as decodeElevatorLeft, for ELR records, appended to the
     * roll list through addRoll.
     */
    private static boolean decodeElevatorRight(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long green = 1;
            long orange = 1;
            long red = 1;
            long redDot = 1;
            long phase = 0;
            boolean bad = false;
            String marker = "";


            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        green = Long.parseLong(marker);
                    } else if (count == 1) {
                        orange = Long.parseLong(marker);
                    } else if (count == 2) {
                        red = Long.parseLong(marker);
                    } else if (count == 3) {
                        redDot = Long.parseLong(marker);
                    } else if (count == 4){
                        phase = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Values not present in the record reach addRoll as 1 for durations and 0 for phase.
            map.addRoll(green, orange, red, redDot, phase);
            result = true;
        }
        return result;

    }




    /**
     * Same five-value layout and defaults as decodeElevatorLeft, for ELU records, appended to the
     * pulse-row list through addPulseRow.
     */
    private static boolean decodeElevatorUp(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long green = 1;
            long orange = 1;
            long red = 1;
            long redDot = 1;
            long phase = 0;
            boolean bad = false;
            String marker = "";


            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        green = Long.parseLong(marker);
                    } else if (count == 1) {
                        orange = Long.parseLong(marker);
                    } else if (count == 2) {
                        red = Long.parseLong(marker);
                    } else if (count == 3) {
                        redDot = Long.parseLong(marker);
                    } else if (count == 4){
                        phase = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Values not present in the record reach addPulseRow as 1 for durations and 0 for
            // phase.
            map.addPulseRow(green, orange, red, redDot, phase);
            result = true;
        }
        return result;

    }


    /**
     * Same five-value layout and defaults as decodeElevatorLeft, for ELD records, appended to the
     * flash list through addFlash.
     */
    private static boolean decodeElevatorDown(LiveMap map, String source){
        boolean result = false;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long green = 1;
            long orange = 1;
            long red = 1;
            long redDot = 1;
            long phase = 0;
            boolean bad = false;
            String marker = "";

            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        green = Long.parseLong(marker);
                    } else if (count == 1) {
                        orange = Long.parseLong(marker);
                    } else if (count == 2) {
                        red = Long.parseLong(marker);
                    } else if (count == 3) {
                        redDot = Long.parseLong(marker);
                    } else if (count == 4){
                        phase = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Values not present in the record reach addFlash as 1 for durations and 0 for phase.
            map.addFlash(green, orange, red, redDot, phase);
            result = true;
        }
        return result;

    }



    /**
     * Parses ARH records: index, then on, off and start offset, passed to addRing. Missing values
     * default to 1, 1 and 0, so "0|2000| + " gives addRing(2000, 1, 0).
     */
    private static boolean decodeArrowHorizontal(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long on = 1;
            long off = 1;
            long start = 0;
            boolean bad = false;
            String marker = "";


            // At most four fields are read, with count going from -1 up to 2; a fifth non-empty
            // field sets bad.
            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        on = Long.parseLong(marker);
                    } else if (count == 1) {
                        off = Long.parseLong(marker);
                    } else if (count == 2){
                        start = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Called even after an early stop; result stays true for any non-null map.
            map.addRing(on, off, start);
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Same three-value layout and defaults as decodeArrowHorizontal, for ARV records, appended to
     * the arc list through addArc.
     */
    private static boolean decodeArrowVertical(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long on = 1;
            long off = 1;
            long start = 0;
            boolean bad = false;
            String marker = "";

            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        on = Long.parseLong(marker);
                    } else if (count == 1) {
                        off = Long.parseLong(marker);
                    } else if (count == 2){
                        start = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Called even after an early stop, with 1, 1 and 0 for values that were not read.
            map.addArc(on, off, start);
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Parses COL records as "index|duration|" and appends a timer. A missing duration defaults to
     * 1 here, unlike the 0 used by the water and bubble decoders.
     */
    private static boolean decodeColumn(LiveMap map, String source){
        boolean result = true;
        if (map != null){
            int item = 0;
            int count = -1;
            int element = 0;
            int index = 0;
            long delay = 1;
            boolean bad = false;
            String marker = "";

            // Two fields are expected; a third non-empty field sets bad, while encode's output
            // ends on the empty tail.
            while (!bad && count < 20){
                marker = segment(source, element, "|");
                item = marker.length();
                bad = (item + element) <= element;
                element = element + item + 1;
                if ( !bad){
                    if (count == -1){   // The index
                        index = Integer.parseInt(marker);
                    } else if (count == 0) {
                        delay = Long.parseLong(marker);
                    } else {
                        bad = true;
                    }
                    count++;
                }
            }
            // Appended in record order, even when only the index field was present.
            map.addTimer(delay);
        } else {
            result = false;
        }
        return result;

    }

}
