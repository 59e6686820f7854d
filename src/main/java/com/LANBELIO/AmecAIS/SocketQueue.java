/*
 * Keeps a shared static queue of text lines from socket messages, capped at 100, and raises a flag
 * while entries are removed or cleared.
 */
package com.LANBELIO.AmecAIS;

import java.util.ArrayList;

public class SocketQueue
{
	public static ArrayList<String> SocketArray = new ArrayList<String>();
	public static boolean bStopSocketQueue = false;
	
	public static void updateMsg_toList(String msg)
	{
		// Each newline-separated piece is stored with its newline restored; pieces that arrive
		// once 100 are held are dropped.
		String[] part = msg.split("\n");
		for(int MsgCount=0; MsgCount<part.length; MsgCount++)
		{
			if( SocketArray.size() <100)//儲存上限
				SocketArray.add(part[MsgCount]+"\n");
		}
	}
	
	public static void removeMsg_toList(String msg)
	{
		bStopSocketQueue = true;
		SocketArray.remove(msg);
		bStopSocketQueue = false;
	}
	
	public static int GetListSize()
	{
		return SocketArray.size();
	}
	
	public static ArrayList<String> GetSocketArray()
	{
		return SocketArray;
	}
	
	public static void ClearList()
	{
		bStopSocketQueue = true;
		SocketArray.clear();
		bStopSocketQueue = false;
	}
}
