/*
 * Holds one built-in map as a single pipe-delimited text layout and hands it out through a static
 * getter. The text opens with a title and a general section of numeric fields, lists map rows
 * numbered from 38 down to 0 with eleven cells each, follows them with short sections whose tags
 * begin with '>' and carry numeric fields, and finishes with ">MAPEND". Nothing in this class
 * parses or checks the text, so any reader of it relies on this exact layout.
 */
package com.velraria.ballsup.map2;

/**
 * Has only static members, so the layout is reached through the class and never needs an instance.
 */
public class MapData2 {

    /**
     * Every field before ">MAPEND" ends in '|', so splitting on '|' keeps field boundaries, and
     * every section begins with a field that starts with '>'. The general section ends with an
     * empty field after its five numbers. Row headers are padded with dots to one width: rows 10
     * to 38 use six dots and rows 0 to 9 use seven, so "38|......" and "9|......." are both nine
     * characters and the cells line up in every line. Each cell has three '?'-separated parts: a
     * number right-aligned to three characters, a second number that is 0 in every cell here, and
     * the text NON.
     */
    static String layout =

            // Metadata
            "Title|Balls Up Map|" +
            ">General|" +
                    "0|" +
                    "1|" +
                    "11|" +
                    "39|" +
                    "11|" +
                    "|" +
                    ">MapRow|38|......|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|" +
                    ">MapRow|37|......|  1?  0?NON| 61?  0?NON| 62?  0?NON| 62?  0?NON| 63?  0?NON|  1?  0?NON| 61?  0?NON| 62?  0?NON| 62?  0?NON| 63?  0?NON|  1?  0?NON|" +
                    ">MapRow|36|......|  1?  0?NON| 64?  0?NON| 65?  0?NON| 65?  0?NON| 66?  0?NON|  1?  0?NON| 64?  0?NON| 65?  0?NON| 65?  0?NON| 66?  0?NON|  1?  0?NON|" +
                    ">MapRow|35|......|  1?  0?NON| 64?  0?NON| 65?  0?NON| 65?  0?NON| 66?  0?NON|  1?  0?NON| 64?  0?NON| 65?  0?NON| 65?  0?NON| 66?  0?NON|  1?  0?NON|" +
                    ">MapRow|34|......|  1?  0?NON| 67?  0?NON| 68?  0?NON| 68?  0?NON| 69?  0?NON|  1?  0?NON| 67?  0?NON| 68?  0?NON| 68?  0?NON| 69?  0?NON|  1?  0?NON|" +
                    ">MapRow|33|......|  1?  0?NON|  1?  0?NON|  1?  0?NON| 41?  0?NON| 50?  0?NON| 50?  0?NON| 50?  0?NON| 40?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|" +
                    ">MapRow|32|......|  1?  0?NON|  9?  0?NON| 42?  0?NON| 43?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON| 38?  0?NON| 39?  0?NON|  8?  0?NON|  1?  0?NON|" +
                    ">MapRow|31|......| 41?  0?NON| 10?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  7?  0?NON| 40?  0?NON|" +
                    ">MapRow|30|......| 43?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|350?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON| 38?  0?NON|" +
                    ">MapRow|29|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|28|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|27|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|26|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|25|......|  0?  0?NON|352?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|352?  0?NON|  0?  0?NON|" +
                    ">MapRow|24|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|364?  0?NON| 81?  0?NON| 81?  0?NON| 81?  0?NON|365?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|23|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|22|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|21|......|  0?  0?NON|233?  0?NON|234?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|237?  0?NON|238?  0?NON|  0?  0?NON|" +
                    ">MapRow|20|......|  0?  0?NON|235?  0?NON|236?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|239?  0?NON|240?  0?NON|  0?  0?NON|" +
                    ">MapRow|19|......| 81?  0?NON| 81?  0?NON|365?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|364?  0?NON| 81?  0?NON| 81?  0?NON|" +
                    ">MapRow|18|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|352?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|17|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|16|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|142?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|15|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|143?  0?NON|144?  0?NON|145?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|14|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|364?  0?NON| 81?  0?NON| 81?  0?NON| 81?  0?NON|365?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|13|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|12|......|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|" +
                    ">MapRow|11|......|233?  0?NON|234?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|237?  0?NON|238?  0?NON|" +
                    ">MapRow|10|......|235?  0?NON|236?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|349?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|239?  0?NON|240?  0?NON|" +
                    ">MapRow|9|.......| 80?  0?NON| 88?  0?NON|  0?  0?NON|361?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|361?  0?NON|  0?  0?NON| 77?  0?NON| 80?  0?NON|" +
                    ">MapRow|8|.......|  1?  0?NON| 48?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON| 47?  0?NON|  1?  0?NON|" +
                    ">MapRow|7|.......|  1?  0?NON|  4?  0?NON| 78?  0?NON| 88?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON| 77?  0?NON| 89?  0?NON|  3?  0?NON|  1?  0?NON|" +
                    ">MapRow|6|.......|  1?  0?NON|  1?  0?NON|  1?  0?NON| 48?  0?NON|  0?  0?NON|  0?  0?NON|  0?  0?NON| 47?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|" +
                    ">MapRow|5|.......| 19?  0?NON|  4?  0?NON|  1?  0?NON|  1?  0?NON| 78?  0?NON| 80?  0?NON| 89?  0?NON|  1?  0?NON|  1?  0?NON|  3?  0?NON| 18?  0?NON|" +
                    ">MapRow|4|.......|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|" +
                    ">MapRow|3|.......|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|" +
                    ">MapRow|2|.......|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|" +
                    ">MapRow|1|.......|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|" +
                    ">MapRow|0|.......|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|  1?  0?NON|" +

                    ">WAT|0|50|" +
                    ">WTL|0|50|" +
                    ">WTC|0|50|" +
                    ">WTR|0|50|" +
                    ">BUB|0|50|" +
                    ">ARH|0|1000|4000|0|" +
                    ">ARV|0|1000|4000|0|" +
                    ">ELD|0|500|500|500|3500|0|" +
                    ">ELU|0|500|500|500|3500|0|" +
                    ">ELL|0|500|500|500|3500|0|" +
                    ">ELR|0|500|500|500|3500|0|" +
                    ">SKD|0|1000|1000|1000|1000|0|" +
                    ">SKU|0|1000|1000|1000|1000|0|" +
                    ">SKL|0|1000|1000|1000|1000|0|" +
                    ">SKR|0|1000|1000|1000|1000|0|" +
                    ">SPD|0|50|50|1000|50|" +
                    ">SPU|0|50|50|1000|50|" +
                    ">SPU|1|50|50|1000|50|" +
                    ">SPL|0|50|50|1000|50|" +
                    ">SPR|0|50|50|1000|50|" +
                    ">COL|0|200|" +

            ">MAPEND";

    /**
     * Returns the field itself rather than building a copy. The field is package-visible and not
     * final, so the result is whatever was last assigned to it, which by default is the literal
     * above.
     */
    public static String getLayout() {
        // Every call hands back the same string reference until the field is reassigned.
        return layout;
    }

}
