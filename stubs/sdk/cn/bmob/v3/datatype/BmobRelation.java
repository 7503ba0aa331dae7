/*
 * Stand-in for the Bmob cloud SDK (see cn.bmob.v3.Bmob): a field relating an object to others,
 * kept as their objectIds; a query for one of them finds the objects related to it.
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobObject;

public class BmobRelation implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> objects = new ArrayList<String>();

	public void add(BmobObject object) {
		if (!objects.contains(object.getObjectId())) {
			objects.add(object.getObjectId());
		}
	}

	public void remove(BmobObject object) {
		objects.remove(object.getObjectId());
	}
}
