/*
 * Supplies an AWT Button that paints one of six built-in 16x16 icons, chosen by a text key. Static
 * initialisers fill six shared int arrays with ARGB pixels, indexed as row*16+column; entries that
 * are never assigned stay 0, which the default RGB colour model treats as fully transparent.
 * setText stores the key and asks for a repaint. paint then clears a 16x16 square and, the first
 * time a key is shown, turns the matching array into an Image through MemoryImageSource, caches it
 * in a per-instance field and draws it. getText returns the stored key, and the size methods give
 * an 18x18 minimum and a 23x23 preferred size.
 */
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

class ImgButton extends Button
{

    // 16x16 ARGB pixel maps of the button icons
    static int[]  pencil=null;
    /**
     * The pixel arrays are static, so every ImgButton shares the same data; the static blocks
     * below fill each one once, when the class is initialised and before any constructor runs.
     */
    static int[] eraser=null;
    static int[]     cr=null;
    static int[]    del=null;
    static int[]  pgplus=null;
    static int[]   save=null;
    /**
     * Per-instance caches. Each starts null and is built by paint the first time its key is shown,
     * so a button makes each Image at most once and never builds an icon it never shows.
     */
    Image imgPencil=null;
    Image imgEraser=null;
    Image    imgCr =null;
    Image   imgDel =null;
    Image imgPgPlus=null;
    Image  imgSave =null;
    static{
        // Each index maps to a pixel as row*16+column, so pencil[68] is row 4, column 4 (68 =
        // 4*16+4), and the run 68..78 is a row of eleven black pixels starting there. Unset pixels
        // stay 0 and transparent, so the background that paint fills first shows through them.
        pencil=new int[256];
        pencil[68]=pencil[69]=pencil[70]=pencil[71]=pencil[72]=0xff000000;
        pencil[73]=pencil[74]=pencil[75]=pencil[76]=pencil[77]=pencil[78]=0xff000000;
        pencil[83]=pencil[84]=0xff000000;
        pencil[85]=pencil[86]=pencil[87]=pencil[88]=pencil[89]=0xff00ff00;
        pencil[90]=pencil[91]=pencil[92]=pencil[93]=pencil[94]=0xff00ff00;
        pencil[95]=0xff000000;
        pencil[98]=0xff000000;
        pencil[99]=pencil[100]=0xfffceace;
        pencil[101]=0xff000000;
        pencil[102]=pencil[103]=pencil[104]=pencil[105]=pencil[106]=0xff000000;
        pencil[107]=pencil[108]=pencil[109]=pencil[110]=pencil[111]=0xff000000;
        pencil[113]=0xff000000;
        pencil[114]=pencil[115]=pencil[116]=pencil[117]=0xfffceace;
        pencil[118]=0xff000000;
        pencil[119]=pencil[120]=pencil[121]=pencil[122]=0xff009f00;
        pencil[123]=pencil[124]=pencil[125]=pencil[126]=0xff009f00;
        pencil[127]=0xff000000;
        // Runs can start at a row edge: 128 = 8*16, so pencil[128] is column 0 of row 8.
        pencil[128]=pencil[129]=pencil[130]=0xff000000;
        pencil[131]=pencil[132]=pencil[133]=0xfffceace;
        pencil[134]=0xff000000;
        pencil[135]=pencil[136]=pencil[137]=pencil[138]=0xff009f00;
        pencil[139]=pencil[140]=pencil[141]=pencil[142]=0xff009f00;
        pencil[143]=0xff000000;
        pencil[145]=0xff000000;
        pencil[146]=0xfff4d4a3;
        pencil[147]=pencil[148]=0xfffceace;
        pencil[149]=0xfff4d4a3;
        pencil[150]=0xff000000;
        pencil[151]=pencil[152]=pencil[153]=pencil[154]=0xff009f00;
        pencil[155]=pencil[156]=pencil[157]=pencil[158]=0xff009f00;
        pencil[159]=0xff000000;
        pencil[162]=0xff000000;
        pencil[163]=pencil[164]=0xfff4d4a3;
        pencil[165]=0xff000000;
        pencil[166]=pencil[167]=pencil[168]=pencil[169]=pencil[170]=0xff000000;
        pencil[171]=pencil[172]=pencil[173]=pencil[174]=pencil[175]=0xff000000;
        pencil[179]=0xff000000;
        pencil[180]=0xff000000;
        // The colour 0xff2c8216 appears only in row 11 of this map, at columns 5 to 14 (181 =
        // 11*16+5, 190 = 11*16+14).
        pencil[181]=pencil[182]=pencil[183]=pencil[184]=pencil[185]=0xff2c8216;
        pencil[186]=pencil[187]=pencil[188]=pencil[189]=pencil[190]=0xff2c8216;
        pencil[191]=0xff000000;
        pencil[196]=pencil[197]=pencil[198]=pencil[199]=pencil[200]=0xff000000;
        pencil[201]=pencil[202]=pencil[203]=pencil[204]=pencil[205]=0xff000000;
        pencil[206]=0xff000000;
    }
    static{// 16x16
        // The set pixels run from index 32 (row 2, column 0) to 223 (row 13, column 15), so this
        // map spans the full width of the grid.
        eraser=new int[256];
        eraser[32]=eraser[33]=eraser[34]=eraser[35]=eraser[36]     =0xff000000;
        eraser[37]=eraser[38]=eraser[39]=eraser[40]=eraser[41]     =0xff000000;
        eraser[42]=eraser[43]=eraser[44]=eraser[45]=eraser[46]     =0xff000000;
        // A single chained statement can straddle a row end: 47 is the last column of row 2 and 48
        // the first column of row 3, so these two black pixels sit at opposite edges of the grid.
        eraser[47]=eraser[48]=0xff000000;
        eraser[49]=eraser[50]=0xffffffff;
        eraser[51]=0xff000000;
        eraser[52]=eraser[53]=eraser[54]=eraser[55]     =0xff0000ff;
        eraser[56]=0xff74d65b;
        eraser[57]=0xffb3f4a3;
        eraser[58]=0xff74d65b;
        eraser[59]=eraser[60]=eraser[61]=eraser[62]     =0xff0000ff;
        eraser[63]=eraser[64]=0xff000000;
        eraser[65]=eraser[66]=0xffffffff;
        eraser[67]=0xff000000;
        eraser[68]=eraser[69]=eraser[70]=eraser[71]     =0xff0000ff;
        eraser[72]=0xff74d65b;
        eraser[73]=0xffb3f4a3;
        eraser[74]=0xff74d65b;
        eraser[75]=eraser[76]=eraser[77]=eraser[78]     =0xff0000ff;
        eraser[79]=eraser[80]=0xff000000;
        eraser[81]=eraser[82]=0xffffffff;
        eraser[83]=0xff000000;
        eraser[84]=eraser[85]=eraser[86]=eraser[87]=eraser[88]     =0xff74d65b;
        eraser[89]=0xffb3f4a3;
        eraser[90]=eraser[91]=eraser[92]=eraser[93]=eraser[94]     =0xff74d65b;
        eraser[95]=eraser[96]=0xff000000;
        eraser[97]=eraser[98]=0xffffffff;
        eraser[99]=0xff000000;
        eraser[100]=eraser[101]=eraser[102]=eraser[103]=eraser[104]=eraser[105]=0xffb3f4a3;
        eraser[106]=eraser[107]=eraser[108]=eraser[109]=eraser[110]=0xffb3f4a3;
        eraser[111]=eraser[112]=0xff000000;
        eraser[113]=eraser[114]=0xffffffff;
        eraser[115]=0xff000000;
        eraser[116]=eraser[117]=eraser[118]=eraser[119]=eraser[120] =0xff74d65b;
        eraser[121]=0xffb3f4a3;
        eraser[122]=eraser[123]=eraser[124]=eraser[125]=eraser[126] =0xff74d65b;
        eraser[127]=eraser[128]=0xff000000;
        eraser[129]=eraser[130]=0xffffffff;
        eraser[131]=0xff000000;
        eraser[132]=eraser[133]=eraser[134]=eraser[135] =0xff0000ff;
        eraser[136]=0xff74d65b;
        eraser[137]=0xffb3f4a3;
        eraser[138]=0xff74d65b;
        eraser[139]=eraser[140]=eraser[141]=eraser[142] =0xff0000ff;
        eraser[143]=eraser[144]=0xff000000;
        eraser[145]=eraser[146]=0xffffffff;
        eraser[147]=0xff000000;
        eraser[148]=eraser[149]=eraser[150]=eraser[151] =0xff0000ff;
        eraser[152]=0xff74d65b;
        eraser[153]=0xffb3f4a3;
        eraser[154]=0xff74d65b;
        eraser[155]=eraser[156]=eraser[157]=eraser[158] =0xff0000ff;
        // Indices 159..176 cover column 15 of row 9, all of row 10 and column 0 of row 11 (159 =
        // 9*16+15, 176 = 11*16). This black run therefore fills one whole row plus one pixel on
        // each side.
        eraser[159]=eraser[160]=eraser[161]=eraser[162]=eraser[163] =0xff000000;
        eraser[164]=eraser[165]=eraser[166]=eraser[167]=eraser[168] =0xff000000;
        eraser[169]=eraser[170]=eraser[171]=eraser[172]=eraser[173] =0xff000000;
        eraser[174]=eraser[175]=eraser[176]=0xff000000;
        eraser[177]=eraser[178]=0xffcecece;
        eraser[179]=0xff000000;
        // In rows 11 and 12, 0xff3f59bf takes the place that 0xff0000ff has in earlier rows, at
        // columns 4 to 7 and 11 to 14 (180 = 11*16+4, 190 = 11*16+14).
        eraser[180]=eraser[181]=eraser[182]=eraser[183] =0xff3f59bf;
        eraser[184]=0xff74d65b;
        eraser[185]=0xffb3f4a3;
        eraser[186]=0xff74d65b;
        eraser[187]=eraser[188]=eraser[189]=eraser[190] =0xff3f59bf;
        eraser[191]=eraser[192]=0xff000000;
        eraser[193]=eraser[194]=0xffcecece;
        eraser[195]=0xff000000;
        eraser[196]=eraser[197]=eraser[198]=eraser[199] =0xff3f59bf;
        eraser[200]=0xff74d65b;
        eraser[201]=0xffb3f4a3;
        eraser[202]=0xff74d65b;
        eraser[203]=eraser[204]=eraser[205]=eraser[206] =0xff3f59bf;
        eraser[207]=eraser[208]=eraser[209]=eraser[210]=eraser[211] =0xff000000;
        eraser[212]=eraser[213]=eraser[214]=eraser[215]=eraser[216] =0xff000000;
        eraser[217]=eraser[218]=eraser[219]=eraser[220]=eraser[221] =0xff000000;
        eraser[222]=eraser[223]=0xff000000;
    }
    static{// 16x16
        // All set pixels of cr lie in rows 2 to 14. For example, cr[43] is row 2, column 11
        // (2*16+11).
        cr=new int[256];
        cr[43]=cr[44]=cr[45]=cr[46]=0xff000000;
        cr[59]=0xff000000;cr[60]=0xffffffff;cr[61]=0xffcecece;cr[62]=0xff000000;
        cr[75]=0xff000000;cr[76]=0xffffffff;cr[77]=0xffcecece;cr[78]=0xff000000;
        cr[91]=0xff000000;cr[92]=0xffffffff;cr[93]=0xffcecece;cr[94]=0xff000000;
        cr[107]=0xff000000;cr[108]=0xffffffff;cr[109]=0xffcecece;cr[110]=0xff000000;
        cr[123]=0xff000000;cr[124]=0xffffffff;cr[125]=0xffcecece;cr[126]=0xff000000;
        cr[139]=0xff000000;cr[140]=0xffffffff;cr[141]=0xffcecece;cr[142]=0xff000000;
        cr[150]=0xff000000;cr[155]=0xff000000;cr[156]=0xffffffff;cr[157]=0xffcecece;cr[158]=0xff000000;
        cr[165]=0xff000000;cr[166]=0xff000000;cr[171]=0xff000000;cr[172]=0xffffffff;cr[173]=0xffcecece;cr[174]=0xff000000;
        cr[180]=0xff000000;
                     // The extra indentation is only layout. This statement still belongs to row
                     // 11, since 181 = 11*16+5.
                     cr[181]=0xffffffff;cr[182]=cr[183]=cr[184]=cr[185]=cr[186]=cr[187]=0xff000000;
        cr[188]=0xffffffff;cr[189]=0xffcecece;cr[190]=0xff000000;
        cr[195]=0xff000000;
        cr[196]=0xffffffff;cr[197]=0xffffffff;cr[198]=0xffffffff;cr[199]=0xffffffff;cr[200]=0xffffffff;
        cr[201]=0xffffffff;cr[202]=0xffffffff;cr[203]=0xffffffff;cr[204]=0xffffffff;cr[205]=0xffcecece;
                                         cr[206]=0xff000000;
        cr[210]=0xff000000;
        cr[211]=0xffcecece;cr[212]=0xffcecece;cr[213]=0xffcecece;cr[214]=0xffcecece;cr[215]=0xffcecece;
        cr[216]=0xffcecece;cr[217]=0xffcecece;cr[218]=0xffcecece;cr[219]=0xffcecece;cr[220]=0xffcecece;
        cr[221]=0xffcecece;cr[222]=0xff000000;
        // Indices 225..237 fill row 14 from column 1 to column 13 with black (225 = 14*16+1).
        cr[225]=0xff000000;cr[226]=0xff000000;cr[227]=0xff000000;cr[228]=0xff000000;cr[229]=0xff000000;
        cr[230]=0xff000000;cr[231]=0xff000000;cr[232]=0xff000000;cr[233]=0xff000000;cr[234]=0xff000000;
        cr[235]=0xff000000;cr[236]=0xff000000;cr[237]=0xff000000;
    }
    static{// 16x16
        // del holds only opaque black pixels, set one at a time and out of index order. The order
        // does not matter, because each index is written once and every pixel gets the same
        // colour.
        del=new int[256];
        del[51]=0xff000000;
        del[56]=del[61]=0xff000000;
        del[68]=0xff000000;
        del[76]=del[85]=del[91]=del[129]=0xff000000;
        del[130]=del[131]=del[141]=del[142]=del[143]=0xff000000;
        del[200]=0xff000000;
        del[195]=del[216]=0xff000000;
        del[165]=del[171]=del[180]=del[188]=0xff000000;
        del[232]=0xff000000;

        del[205]=0xff000000;
        del[40]=0xff000000;
        // del[24] is row 1, column 8 (16+8), the highest pixel in this map. It sits directly above
        // del[40] (row 2, column 8), and del[232] (row 14, column 8) is the lowest pixel in the
        // same column.
        del[24]=0xff000000;
    }
    static{// 16x16
        // pgplus uses rows 1 to 14 (index 21 is row 1, column 5; 238 is row 14, column 14). It is
        // the only map that uses the colours 0xffff0000 and 0xffce0000.
        pgplus=new int[256];
        pgplus[21]=pgplus[22]=pgplus[23]=pgplus[24]=0xff000000;
        pgplus[25]=pgplus[26]=pgplus[27]=pgplus[28]=0xff000000;
        pgplus[29]=pgplus[30]=    0xff000000;
        pgplus[36]=pgplus[37]=0xff000000;
        pgplus[38]=0xffcecece;
        pgplus[39]=pgplus[40]=pgplus[41]=pgplus[42]=pgplus[43]=pgplus[44]=0xffffffff;
        pgplus[45]=0xffcecece;
        pgplus[46]=0xff000000;
        pgplus[51]=0xff000000;
        pgplus[52]=0xffffffff;
        pgplus[53]=0xff000000;
        pgplus[54]=0xffcecece;
        pgplus[55]=pgplus[56]=0xffffffff;
        pgplus[57]=pgplus[58]=pgplus[59]=0xff000000;
        pgplus[60]=0xffffffff;
        pgplus[61]=0xffcecece;
        pgplus[62]=    0xff000000;
        pgplus[66]=0xff000000;
        pgplus[67]=0xffffffff;
        pgplus[68]=0xffffffff;
        pgplus[69]=0xff000000;
        pgplus[70]=0xffcecece;
        pgplus[71]=pgplus[72]=0xffffffff;
        pgplus[73]=0xff000000;
        pgplus[74]=0xffff0000;
        pgplus[75]=0xff000000;
        pgplus[76]=0xffffffff;
        pgplus[77]=0xffcecece;
                                           pgplus[78]=0xff000000;
        pgplus[81]=pgplus[82]=pgplus[83]=pgplus[84]=pgplus[85]=0xff000000;
        pgplus[86]=0xffcecece;
        pgplus[87]=pgplus[88]=pgplus[89]=0xff000000;
        pgplus[90]=0xffff0000;
        pgplus[91]=pgplus[92]=pgplus[93]=pgplus[94]=0xff000000;
        pgplus[97]=0xff000000;
        pgplus[98]=pgplus[99]=pgplus[100]=pgplus[101]=pgplus[102]=0xffcecece;
        pgplus[103]=0xff000000;
        pgplus[104]=pgplus[105]=pgplus[106]=pgplus[107]=0xffff0000;
        pgplus[108]=0xffce0000;
        pgplus[109]=pgplus[110]=0xff000000;
        pgplus[113]=0xff000000;
        pgplus[114]=pgplus[115]=pgplus[116]=pgplus[117]=pgplus[118]=0xffffffff;
        pgplus[119]=0xff000000;
        pgplus[120]=pgplus[121]=0xff000000;
        pgplus[122]=0xffff0000;
        pgplus[123]=pgplus[124]=pgplus[125]=pgplus[126]=0xff000000;
                     pgplus[129]=0xff000000;
        pgplus[130]=pgplus[131]=pgplus[132]=pgplus[133]=0xffffffff;
                     pgplus[134]=pgplus[135]=pgplus[136]=0xffffffff;
        pgplus[137]=0xff000000;
        pgplus[138]=0xffce0000;
        pgplus[139]=0xff000000;
        pgplus[140]=0xffffffff;
        pgplus[141]=0xffcecece;
        pgplus[142]=0xff000000;
        pgplus[145]=0xff000000;
        // This chained assignment continues onto the next line, so pgplus[146] gets the same white
        // as 147..150. The same split form gives 162, 178, 194 and 210 the value of the run that
        // follows each of them.
        pgplus[146]=
        pgplus[147]=pgplus[148]=pgplus[149]=pgplus[150]=0xffffffff;
        pgplus[151]=pgplus[152]=0xffffffff;
        pgplus[153]=pgplus[154]=pgplus[155]=0xff000000;
                      pgplus[156]=0xffffffff;pgplus[157]=0xffcecece;
        pgplus[158]=0xff000000;
        pgplus[161]=0xff000000;
        pgplus[162]=
        pgplus[163]=pgplus[164]=pgplus[165]=pgplus[166]=0xffffffff;
        pgplus[167]=pgplus[168]=pgplus[169]=pgplus[170]=0xffffffff;
        pgplus[171]=pgplus[172]=0xffffffff;
        pgplus[173]=0xffcecece;
                                           pgplus[174]=0xff000000;
        pgplus[177]=0xff000000;
        pgplus[178]=
        pgplus[179]=pgplus[180]=pgplus[181]=pgplus[182]=0xffffffff;
        pgplus[183]=pgplus[184]=pgplus[185]=pgplus[186]=0xffffffff;
        pgplus[187]=pgplus[188]=0xffffffff;
        pgplus[189]=0xffcecece;
                                           pgplus[190]=0xff000000;
        pgplus[193]=0xff000000;
        pgplus[194]=
        pgplus[195]=pgplus[196]=pgplus[197]=pgplus[198]=0xffffffff;
        pgplus[199]=pgplus[200]=pgplus[201]=pgplus[202]=0xffffffff;
        pgplus[203]=pgplus[204]=0xffffffff;
        pgplus[205]=0xffcecece;
                                           pgplus[206]=0xff000000;
        pgplus[209]=0xff000000;
        pgplus[210]=
        pgplus[211]=pgplus[212]=pgplus[213]=pgplus[214]=0xffcecece;
        pgplus[215]=pgplus[216]=pgplus[217]=pgplus[218]=0xffcecece;
        pgplus[219]=pgplus[220]=pgplus[221]=0xffcecece;
        pgplus[222]=0xff000000;
        pgplus[225]=0xff000000;
        pgplus[226]=pgplus[227]=pgplus[228]=pgplus[229]=0xff000000;
        pgplus[230]=pgplus[231]=pgplus[232]=pgplus[233]=0xff000000;
        pgplus[234]=pgplus[235]=pgplus[236]=pgplus[237]=0xff000000;
        pgplus[238]=0xff000000;
    }
    static{// 16x16
            // save uses columns 1 to 14 of rows 1 to 15: index 17 is row 1, column 1, and 254 is
            // row 15, column 14 (15*16+14).
            save=new int[256];
            save[17]=save[18]=save[19]=save[20]=save[21]=0xff000000;
            save[22]=save[23]=save[24]=save[25]=save[26]=0xff000000;
            // The chain ends only at the value on the next line, so save[27], save[28] and
            // save[29] are black along with save[33]. Indices 30 to 32 are skipped and stay
            // transparent.
            save[27]=save[28]=save[29]=
            save[33]=0xff000000;
            save[34]=save[35]=0xff0000ff;
            save[36]=0xff000000;
            save[37]=save[38]=save[39]=0xffdddddd;
            save[40]=save[41]=save[42]=0xffaaaaaa;
            save[43]=0xff000000;
            save[44]=save[45]=0xff0000ff;
            save[46]=0xff000000;
                    save[49]=0xff000000;
            save[50]=0xff0000aa;
            save[51]=0xff0000ff;
            save[52]=0xff000000;
            save[53]=save[54]=save[55]=0xffdddddd;
            save[56]=save[57]=0xffaaaaaa;
            save[58]=0xffdddddd;
            save[59]=0xff000000;
            save[60]=0xff0000aa;
            save[61]=0xff0000ff;
            save[62]=0xff000000;
            save[65]=0xff000000;
            save[66]=0xff0000aa;
            save[67]=0xff0000ff;
            save[68]=0xff000000;
            save[69]=save[70]=save[71]=save[72]=save[73]=save[74]=0xffdddddd;
            save[75]=0xff000000;
            save[76]=0xff0000aa;
            save[77]=0xff0000ff;
            // save[78] closes row 4 at column 14 (64+14) and save[81] opens row 5 at column 1
            // (80+1), both black, in one chained statement.
            save[78]=save[81]=0xff000000;
            save[82]=save[83]=0xff0000ff;
            save[84]=0xff000000;
            save[85]=save[86]=save[87]=save[88]=save[89]=save[90]=0xffaaaaaa;
            save[91]=0xff000000;
            save[92]=save[93]=0xff0000ff;
            save[94]=0xff000000;
            save[97]=0xff000000;
            save[98]=save[99]=0xff0000ff;
                    save[100]=save[101]=save[102]=save[103]=0xff000000;
            save[104]=save[105]=save[106]=save[107]=0xff000000;
            save[108]=save[109]=0xff0000ff;
            save[110]=0xff000000;
            save[113]=0xff000000;
            save[114]=save[115]=0xff0000ff;
            save[116]=0xff000000;
                        save[117]=save[118]=save[119]=save[120]=save[121]=0xff0000ff;
            save[122]=save[123]=save[124]=save[125]=0xff0000ff;
            save[126]=0xff000000;
                    save[129]=0xff000000;
            save[130]=save[131]=0xff0000ff;
                        save[132]=save[133]=save[134]=save[135]=0xff000000;
            save[136]=save[137]=save[138]=save[139]=0xff000000;
            save[140]=save[141]=0xff0000ff;
            save[142]=0xff000000;
                    save[145]=0xff000000;
            save[146]=save[147]=0xff0000ff;
            save[148]=0xff000000;
                save[149]=save[150]=save[151]=save[152]=save[153]=save[154]=0xffffffff;
                    save[155]=0xff000000;
            save[156]=save[157]=0xff0000ff;
            save[158]=0xff000000;
            save[161]=0xff000000;
            save[162]=save[163]=0xff0000ff;
            save[164]=0xff000000;
            save[165]=0xffffffff;
                save[166]=save[167]=save[168]=0xffcecece;
                    save[169]=save[170]=0xffffffff;
            save[171]=0xff000000;
                        save[172]=save[173]=0xff0000ff;
            save[174]=0xff000000;
            save[177]=0xff000000;
            save[178]=save[179]=0xff0000ff;
            save[180]=0xff000000;
                save[181]=save[182]=save[183]=save[184]=save[185]=save[186]=0xffffffff;
                    save[187]=0xff000000;
            save[188]=save[189]=0xff0000ff;
            save[190]=0xff000000;
            save[193]=0xff000000;
            save[194]=save[195]=0xff0000ff;
            save[196]=0xff000000;
            save[197]=0xffffffff;
                save[198]=save[199]=save[200]=0xffcecece;
                    save[201]=save[202]=0xffffffff;
            save[203]=0xff000000;
                        save[204]=save[205]=0xff0000ff;
            save[206]=0xff000000;
            save[209]=0xff000000;
            save[210]=save[211]=save[212]=0xff0000ff;
            save[213]=save[214]=save[215]=save[216]=save[217]=save[218]=0xffffffff;
            save[219]=0xff000000;
                        save[220]=save[221]=0xff0000ff;
            save[222]=0xff000000;
            save[225]=0xff000000;
            save[226]=save[227]=save[228]=0xff0000aa;
                    save[229]=save[230]=save[231]=save[232]=save[233]=save[234]=0xffffffff;
            save[235]=0xff000000;
            save[236]=save[237]=0xff0000aa;
            save[238]=0xff000000;
                        save[241]=0xff000000;
            save[242]=save[243]=0xff0000ff;
                        save[244]=save[245]=save[246]=save[247]=save[248]=save[249]=0xff000000;
            save[250]=save[251]=save[252]=save[253]=save[254]=0xff000000;
    }

    /**
     * No setup is needed. text starts as the empty string, which matches none of the keys tested
     * in paint, so a new button shows only its cleared background square until setText is called.
     */
    public ImgButton(){}

    /**
     * Returns a new Dimension on each call, so getPreferredSize can change the one it receives
     * without affecting later results.
     */
    public Dimension getMinimumSize()
    { return new Dimension(18,18); }
    public Dimension getPreferredSize()
    {
        // Adds 5 to each side of the minimum: 18+5 gives a preferred size of 23x23.
        Dimension d=getMinimumSize();
        d.width=d.width+5;
        d.height=d.height+5;
        return d;
    }

    /**
     * The key that selects the icon in paint, kept apart from the Button's label. The comparisons
     * are exact and case-sensitive, so "draw" or "Save " shows no icon.
     */
    String text="";
    public void paint(Graphics g)
    {
        // Clearing the 16x16 square at (3,3) with the background colour first erases any opaque
        // pixels left by the previous icon, and lets the new icon's transparent pixels show this
        // colour.
        g.setColor(getBackground());
        g.fillRect(3,3,16,16);
        // The keys are tested in a fixed order and at most one branch runs; a key that matches
        // none of them leaves only the cleared square. If text were null, text.equals would throw
        // a NullPointerException here, so setText must not be given null.
        if(text.equals("DRAW"))
        {
            // The Image is built from the static array on first use and reused by later paints.
            // Offset 0 and scan width 16 make row r start at pencil[r*16]. Passing this as the
            // ImageObserver lets the button repaint if the image's pixels arrive in stages.
            if(imgPencil==null)imgPencil=createImage(new MemoryImageSource(16, 16,pencil,0,16));
            g.drawImage(imgPencil,3,3,this);
        }else
        if(text.equals("EDIT"))
        {
            // Same lazy pattern as the DRAW branch but with its own cache field, so switching keys
            // back and forth reuses each Image rather than rebuilding it.
            if(imgEraser==null)imgEraser=createImage(new MemoryImageSource(16, 16,eraser,0,16));
            g.drawImage(imgEraser,3,3,this);
        }else
        if(text.equals("CR"))
        {
            if(imgCr==null)imgCr=createImage(new MemoryImageSource(16, 16,cr,0,16));
            g.drawImage(imgCr,3,3,this); 
        }else                                 
        if(text.equals("DEL"))
        {
            if(imgDel==null)imgDel=createImage(new MemoryImageSource(16, 16,del,0,16));
            g.drawImage(imgDel,3,3,this); 
        }else 
        if(text.equals("PG+"))
        {
            // Built at most once per button, like the other icons, from the shared pgplus array.
            if(imgPgPlus==null)
                imgPgPlus=createImage(new MemoryImageSource(16, 16,pgplus,0,16));
            g.drawImage(imgPgPlus,3,3,this); 
        }else 
        if(text.equals("Save"))
        {
            if(imgSave==null)
                imgSave=createImage(new MemoryImageSource(16, 16,save,0,16));
            // Only this icon is drawn at (2,2), one pixel up and to the left of the others. It
            // covers pixels 2 to 17 in each direction, while the cleared square spans 3 to 18.
            g.drawImage(imgSave,2,2,this);
        }

    }


    /**
     * Stores the key and calls repaint, which schedules a later paint instead of drawing at once.
     * The inherited Button label is not changed.
     */
    public void setText(String s)
    {
        text=s;
        repaint();
    }
    /**
     * Returns the key last passed to setText, or the empty string if setText was never called.
     */
    public String getText() {return text;}
}
