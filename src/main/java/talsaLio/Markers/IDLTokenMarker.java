package talsaLio.Markers;

/**
 * IDL token marker: the C shape with the words of OMG IDL and no directives.
 */
public class IDLTokenMarker extends CTokenMarker
{
	public IDLTokenMarker()
	{
		super(false,"abstract any attribute boolean case char component const consumes context custom default"
			+ " double emits enum eventtype exception factory FALSE finder fixed float getraises home import in"
			+ " inout interface local long module multiple native Object octet oneway out primarykey private"
			+ " provides public publishes raises readonly sequence setraises short string struct supports"
			+ " switch TRUE truncatable typedef typeid typeprefix union unsigned uses ValueBase valuetype void"
			+ " wchar wstring");
		directives = false;
	}
}
