/*
 * Implements a doubly linked list in which one instance acts as the header and others act as
 * nodes. addElement appends or inserts before a node, and removeElement unlinks a node while
 * fixing the header's ends. Index methods walk from the head each call, so their cost grows with
 * the index. The array methods size their results from count, which only addElement, removeElement
 * and removeAll change.
 */
package com.valviNo;

/**
 * The head node acts as the list itself: next is the first node, prev the last, and count the
 * number of elements. Other nodes carry values in data.
 */
public class LinkList {
	public LinkList prev;
	public LinkList next;
	public int count = 0;
	public Object data;

	/**
	 * Builds a new array holding obj followed by temp's nodes; lengths 2 and 3 give 5.
	 */
	public static LinkList[] addOObjects(LinkList[] obj, LinkList temp) {
		LinkList[] oobject0 = temp.toArray(true);
		LinkList[] oobject = new LinkList[obj.length + oobject0.length];
		System.arraycopy(obj, 0, oobject, 0, obj.length);
		System.arraycopy(oobject0, 0, oobject, obj.length, oobject0.length);
		return oobject;
	}

	/**
	 * Returns the nodes themselves and ignores the flag. The array size comes from count, so count
	 * must match the real chain length.
	 */
	public LinkList[] toArray(boolean enemy) {
		LinkList[] array = new LinkList[this.count];
		int l = 0;
		for (LinkList ll = this.next; ll != null; ll = ll.next) {
			array[l] = ll;
			l++;
		}
		return array;
	}

	/**
	 * Returns null when empty; otherwise each node's data is cast to LinkList.
	 */
	public LinkList[] toArray() {
		LinkList[] array=null;
		if(this.count ==0){
			return array;
		}
		
		array= new LinkList[this.count];
		int l = 0;
		for (LinkList ll = this.next; ll != null; ll = ll.next) {
			array[l] = (LinkList) ll.data;
			l++;
		}
		return array;
	}

	/**
	 * Copies the data out in list order; returns null when empty.
	 */
	public Object[] toDataArray() {
		Object[] array=null;
		if(this.count ==0){
			return array;
		}
		 array = new Object[this.count];
		int l = 0;
		for (LinkList ll = this.next; ll != null; ll = ll.next) {
			array[l] = ll.data;
			l++;
		}
		return array;
	}

	/**
	 * Replaces the contents; a null array leaves the list empty.
	 */
	public void arrayTolist(Object[] array) {
		this.removeAll();
		if(array==null){
			return;
		}
		for (int l = 0; l < array.length; l++) {
			this.addElement(array[l], null);
		}
	}

	/**
	 * With Oobj given, the new node goes before it, and the header's next changes only when Oobj
	 * was first, so Oobj must belong to this list. Without Oobj, the node is appended, and on an
	 * empty list both ends point at it.
	 */
	public void addElement(Object obj, LinkList Oobj) {
		LinkList templist = new LinkList();
		templist.data = obj;
		if (Oobj != null) {
			templist.prev = Oobj.prev;
			if (templist.prev != null) {
				templist.prev.next = templist;
			} else {
				next = templist;
			}
			templist.next = Oobj;
			Oobj.prev = templist;
		} else if (prev != null) {
			templist.prev = prev;
			prev.next = templist;
			prev = templist;
		} else {
			prev = next = templist;
			
		}
		count += 1;
	}

	/**
	 * Matches by reference and returns null when nothing matches.
	 */
	public LinkList contains(Object obj) {
		LinkList o = next;
		while (o != null) {
			if (o.data == obj) {
				return o;
			}
			o = o.next;
		}
		return o;
	}

	/**
	 * Leaves the removed node's own links as they were, so remove can still return its data.
	 */
	public void removeElement(LinkList obj) {
		if (obj != null) {
			if (obj.prev != null) {
				obj.prev.next = obj.next;

			} else {
				next = obj.next;
				
			}
			if (obj.next != null) {
				obj.next.prev = obj.prev;
			} else {
				prev = obj.prev;
				
			}
			count -= 1;
		}
	}

	/**
	 * Only drops the header's ends and count; the nodes themselves are not relinked.
	 */
	public void removeAll() {
		
		prev = next = null;
		count = 0;
	}

	public boolean set(int index, Object data) {
		int l = 0;
		LinkList ll = next;
		while (ll != null) {
			if (index == l) {
				ll.data = data;
				return true;
			}
			l++;
			ll = ll.next;
		}
		return false;
	}

	public Object get(int index) {
		int l = 0;
		LinkList ll = next;
		while (ll != null) {
			if (l == index) {
				return ll.data;
			} else {
				l++;
				ll = ll.next;
			}
		}
		return null;
	}

	public Object remove(int index) {
		int l = 0;
		LinkList ll = next;
		while (ll != null) {
			if (l == index) {
				removeElement(ll);
				return ll.data;
			} else {
				l++;
				ll = ll.next;
			}
		}
		return null;
	}

	public int size() {
		return this.count;
	}

	public void add(Object obj) {
		this.addElement(obj, null);
	}
}
