/*
 * A List that forwards its operations to a private backing list, which is an ArrayList of initial
 * capacity 10 by default. It also carries a free value and a reflective Type. Both are transient,
 * so serialization keeps only the list elements. equals and hashCode come from the backing list,
 * so a TypedList equals any List holding the same elements in the same order.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class TypedList extends TypedListBase 
	implements TypedListMarker, Serializable, Cloneable, List, RandomAccess
{
	/**
	 * Final and never handed out directly. subList and the iterators still view it, so changes
	 * made through them change this list.
	 */
	private final List list;
	
	/**
	 * 保存的值
	 */
	
	protected transient Object value;
	
	/**
	 * 类型
	 */
	
	protected transient Type type;	
	
	public TypedList()
	{
		this( new ArrayList(10) );
	}
	
	/**
	 * Wraps the given list without copying it. It is only used by the public constructor and by
	 * clone.
	 */
	private TypedList(List src)
	{
		this.list = src;
	}

	public final void setType(Type type)
	{
		this.type = type;
	}

		public void add(int index, Object value)
	{
		list.add(index, value);		
	}

	public boolean add(Object value)
	{
		return list.add(value);
	}

	public boolean addAll(int index, Collection collection)
	{
		return list.addAll(index, collection);
	}

	public boolean addAll(Collection collection)
	{
		return list.addAll(collection);
	}
	
	public final Object getValue()
	{
		return value;
	}

	public final void setValue(Object value)
	{
		this.value = value;
	}

	public final Type getType()
	{
		return type;
	}
	
	public void clear()
	{
		list.clear();		
	}

	/**
	 * Copies the elements into a new ArrayList, so the clone's list is independent while the
	 * element objects themselves are shared. value and type are not carried over and start as
	 * null.
	 */
	public Object clone()
	{
		return new TypedList(new ArrayList(this.list));
	}

	public boolean contains(Object obj)
	{
		return list.contains(obj);
	}

	public boolean containsAll(Collection collection)
	{
		return list.containsAll(collection);
	}

	/**
	 * Delegates to the backing list, so the comparison runs element by element against any List,
	 * including another TypedList.
	 */
	public boolean equals(Object obj)
	{
		return list.equals(obj);
	}

	public Object get(int index)
	{
		return list.get(index);
	}

	public int hashCode()
	{
		return list.hashCode();
	}

	public int indexOf(Object obj)
	{
		return list.indexOf(obj);
	}

	public boolean isEmpty()
	{
		return list.isEmpty();
	}

	public Iterator iterator()
	{
		return list.iterator();
	}

	public int lastIndexOf(Object obj)
	{
		return list.lastIndexOf(obj);
	}

	public ListIterator listIterator()
	{
		return list.listIterator();
	}

	public ListIterator listIterator(int index)
	{
		return list.listIterator(index);
	}

	public Object remove(int index)
	{
		return list.remove(index);
	}

	public boolean remove(Object obj)
	{
		return list.remove(obj);
	}

	public boolean removeAll(Collection collection)
	{
		return list.removeAll(collection);
	}

	public boolean retainAll(Collection collection)
	{
		return list.retainAll(collection);
	}

	public Object set(int index, Object value)
	{
		return list.set(index, value);
	}

	public int size()
	{
		return list.size();
	}

	public List subList(int from, int to)
	{
		return list.subList(from, to);
	}

	public Object[] toArray()
	{
		return list.toArray();
	}

	public Object[] toArray(Object[] a)
	{
		return list.toArray(a);
	}
}
