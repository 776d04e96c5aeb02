/*
 * Keeps up to MAX region marks in a fixed array, with p counting the live entries at the front.
 * Adds append or prepend, and any add made when the array is full is silently dropped. Removals
 * compact the kept entries to the front and lower p. Queries filter the live entries, sort the
 * matches, and can cut the matching substrings out of a source string.
 */
package tallaNix;

import java.util.Arrays;

public class msHighLightSet {
    
    public static int MAX = 1000;
    
    /**
     * Only indices 0 to p-1 are live; slots past p may still hold old references.
     */
    public sightRegionMark[] se = new sightRegionMark [ MAX ] ;

    int p = 0;
        
    public int length()
    {
	return p;
    }

    public sightRegionMark  at(int i)
    {
	return se[i];
    }


    public  void add(sightRegionMark n)
    {	
	addTop(n);
    }

    public void addTop(sightRegionMark n)
    {       
	if ( p >= MAX ) 
            return;       
	se[p] = n;
        p++;
    }

    public  void addBottom(sightRegionMark n)
    {
	if ( p >= MAX ) 
            return;
	
	// Shifts every live entry up one slot to make room at index 0.
	System.arraycopy( se, 0, se, 1, p);
	se[0] = n;
        p++;
    }

    /**
     * Drops every mark that overlaps the open interval (from, to), using strict bounds: with from
     * 10 and to 20, a mark 12 to 15 goes, but a mark 5 to 10 stays because 10 is not strictly
     * inside either interval.
     */
    public void removeInRegion(int from, int to)
    {
	int np = 0;
	for (int i= 0;i<p;i++)
	    if (inRegion(se[i].from,from,to))
	    {
	    }
	    else if (inRegion(se[i].to,from,to))
	    {		
	    }
	    else if (inRegion(from,se[i].from,se[i].to))
	    {}
	    else if (inRegion(to,se[i].from,se[i].to))
	    {}
	    else
	    {
		se[np]=se[i];
		np++;
	    }
	p = np;		
    }

    /**
     * Exclusive at both ends, so touching endpoints never count as inside.
     */
    public boolean inRegion(int x,int a, int b)
    {
	return x>a && x<b;
    }

    /**
     * Uses the same strict overlap test as removeInRegion, but stops at the first hit.
     */
    public boolean lineContainsSelections(int lineStart, int lineEnd)
    {
	for (int i= 0;i<p;i++)
	    if (inRegion(se[i].from,lineStart,lineEnd))
	    {
		return true;
	    }
	    else if (inRegion(se[i].to,lineStart,lineEnd))
	    {
		return true;
	    }
	    else if (inRegion(lineStart,se[i].from,se[i].to))
	    {
		return true;
	    }
	    else if (inRegion(lineEnd,se[i].from,se[i].to))
	    {
		return true;
	    }
	return false;
    }

    
    public  sightRegionMark[] getMarkedRegions(sightRegionFilter f)
    {
	// With no filter, returns the backing array itself: all MAX slots, unsorted, with only the
	// first length() live.
	if (f == null ) return se;

	int n = 0;
	for (int i = 0 ; i< p ; i++)
	    if (f.ok(se[i]))
		n++;

	if (n == 0) return new sightRegionMark[0];

	sightRegionMark[] r = new sightRegionMark[ n ];
	int q = 0;
	for (int i = 0 ; i< p ; i++)
	    if (f.ok(se[i]))
		r[q++] = se[i] ;
	// Arrays.sort needs sightRegionMark to be Comparable; a single match needs no sort.
	if (n != 1) 	    
	    Arrays.sort(r);
	return r ;   
    }
    
    public  String[] getMarkedRegions(String src, sightRegionFilter f)
    {
	sightRegionMark[] marks = getMarkedRegions(f);
	// Without a filter the length is p, so only the live slots of the backing array are read.
	String[] r = new String[f == null ? p : marks.length];
	for (int i = 0; i<r.length; i++)
	    r[i] = src.substring(marks[i].from , marks[i].to);
	return r;
    }

    /**
     * Returns the text of the first sorted match, or null when nothing matches.
     */
    public  String getMarkedRegion(String src, sightRegionFilter f)
    {
	try 
	{
	    return getMarkedRegions(src, f)[0] ;
	}
	catch ( ArrayIndexOutOfBoundsException exc)
	{
	    return null;
	}
    }
    
    /**
     * Keeps the marks the filter rejects, in order, and packs them to the front.
     */
    public void removeMatching(sightRegionFilter f)
    {
	int np = 0;
	for (int i= 0;i<p;i++)
	    if (!f.ok(se[i]))
	    {		
		se[np]=se[i];
		np++;
	    }
	p = np;       
    }
}
