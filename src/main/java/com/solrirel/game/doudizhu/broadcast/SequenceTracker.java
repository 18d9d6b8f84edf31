package com.solrirel.game.doudizhu.broadcast;

import java.util.HashMap;

public class SequenceTracker
{

	private int sequence;
	
	private HashMap sessionValues=new HashMap();
	
	/**
	 * Wraps from 10000 back to 1, so the value stays within 1 to 10000 after the first call; it is
	 * 0 only before that.
	 */
	public void advance()
	{
		sequence++;
		if(sequence>10000)
		sequence=1;
	}
	
	public int getSequence()
	{
		return sequence;
	}
	
	/**
	 * Clears only the stored values; the sequence keeps counting.
	 */
	public void clear()
	{
		sessionValues.clear();
	}
	
	/**
	 * Stores the value for the key and returns true only if it was already stored unchanged.
	 */
	public boolean putIfChanged(String key,int value)
	{
		boolean result;
		Integer oldValue=(Integer) sessionValues.get(key);
		if(oldValue==null)
		{
			sessionValues.put(key, value);
			result=false;
		}else if(oldValue.intValue()!=value)
		{
			sessionValues.put(key, value);
			result=false;
			
		}else
		{
			result=true;
		}
		
		return result;
	}
}
