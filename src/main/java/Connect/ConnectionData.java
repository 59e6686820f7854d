/*
 * Holds the inbound pipeline for one connection. Raw bytes sit in Fifo, getSentence() splits them
 * into sentences queued on SentenceQueue, and processSentence() parses '!' and '$' sentences as
 * IEC 61162 data. VDM and VDO payloads go through Encapsulation into an Ais_MsgData. That object
 * is posted to mAisHandler when one is set, and is also passed to this object's own observers. The
 * fifo and queue are created here and shared with the socket reader and with ConnectionObserver.
 */
package Connect;

import ais.message.Ais_MsgData;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.LANBELIO.GpsDetails.GpsDetailsActivity;

import ext.AndroidLog;
import ext.AndroidMsg;
import ext.Fifo_Byte;

import iec61162.I62_DATA;
import iec61162.StringQueue;
import iec61162.utility.EncapsulatedData;
import iec61162.utility.Encapsulation;

import java.util.Observable;

public class ConnectionData extends Observable{
	private static final String LOGTAG="ConnectionData";
	
	// fifo for network sentence. (Set and Get using Add and Remove)
	private Fifo_Byte Fifo = new Fifo_Byte(1024);
	private StringQueue SentenceQueue = new StringQueue();
	
	// reassembles encapsulated (VDM/VDO) sentences into AIS message data
	private Encapsulation encapsulationProc=new Encapsulation();
	
	private String sentenceTemp = new String();
	
	private Handler mAisHandler = null;
	
	private void notifyObserver(Object obj){
		setChanged();
		notifyObservers(obj);
	}

	
	public Fifo_Byte getFifo(){
		return this.Fifo;
	}
	
	public StringQueue getSentenceQueue(){
		return this.SentenceQueue;
	}
	
	public void getSentence(byte rxDataByte){
		byte []  sByte;
				
		sByte = new byte[1];
		sByte[0] = rxDataByte;

        // A start character ('$', '!' or '\\') flushes any partial text as a sentence and begins a
        // new one, and '\n' closes a sentence with the newline kept. For example, the bytes
        // "$AB\r\n!C" queue "$AB\r\n" and leave "!C" pending, while "!X$Y" queues "!X" when '$'
        // arrives.
        if(rxDataByte == '$' || rxDataByte == '!' || rxDataByte == '\\'){
        	if(this.sentenceTemp.length() !=0){
        	    this.SentenceQueue.add(this.sentenceTemp);
        	    this.sentenceTemp = new String();
            }
        	this.sentenceTemp = this.sentenceTemp +  new String(sByte);
        }else{
        	this.sentenceTemp = this.sentenceTemp + new String(sByte);
        	if (rxDataByte == '\n') {
        	    this.SentenceQueue.add(this.sentenceTemp);
		        this.sentenceTemp = new String();
        	}
        }
	}
	
	private void parseSentence(String sentence){
		if(sentence == null){return;}
		
		// Only '!' and '$' sentences are parsed; sentences that start with '\\' are queued but
		// dropped here.
		if ((sentence.charAt(0) == '!') || (sentence.charAt(0) == '$')){	
			this.parseI62Sentence(sentence);
		}
	}
	public void processSentence(String data)
	{
		this.parseSentence(data);
	}
	
	private void parseOtherSentence(String sentence) {
		
	}
	
	private void parseI62Sentence(String sentence){
		I62_DATA  mI62_DATA = new I62_DATA(sentence);
		
		// A nonzero errorCode from I62_DATA means the sentence did not parse, so it is dropped
		// before any formatter handling.
		if(mI62_DATA.errorCode !=0){return;}
		
		this.parseI62Data(mI62_DATA);
	
		String formatter = mI62_DATA.getFormatter();
		switch (formatter){
	    case "RMC":
	    	break;
	    case "GSV":
	    	if(GpsDetailsActivity.bRunGpsDetails){
	        	Message msg = new Message();
	        	Bundle b = new Bundle();// 存放数据
	        	b.putString("RxData", sentence);
	        	msg.setData(b);
	        	msg.what = AndroidMsg.GpsData_GSA_Handler;
	        }
	    	  break ;
	    case "VER": break ;
	    case "ALR":	break;
	    case "PTXT": break;
	      default: break;
	    }
		
   
		
	}
	
	
	private void parseI62Data(I62_DATA sentence) {
		String formatter = sentence.getFormatter();
		switch (formatter){
	    	case "VDM":
	    	case "VDO":this.procEncapData(sentence); break;
	    	default: break;
	    }
	}

	private void procEncapData(I62_DATA iec61162Data) {
		
		// A null result means no complete payload is available from this sentence, and nothing
		// more is done.
		EncapsulatedData encapData = this.encapsulationProc.addI62Data(iec61162Data);
		if(encapData == null){return;}
		Ais_MsgData aisData = new Ais_MsgData(encapData.rawData, encapData.rawDataBitLen);
		if(aisData.errorCode!=0){
			return;
		}
		
		// The sentence passed in here is the one that produced the complete payload.
		aisData.updateAisMsgData(iec61162Data);
		
		this.processAisMsg(aisData);
		
		// Observers receive the Ais_MsgData object itself, not a String.
		this.notifyObserver(aisData);
	}

	private void processAisMsg(Ais_MsgData rxAisMsgData) {
        Message msg = new Message();
        msg.what = AndroidMsg.MSGID_RX_AIS_MSG;
        msg.obj = rxAisMsgData;
        // The message is built first and simply discarded when no handler is set.
        if (this.mAisHandler == null) {return;}
        this.mAisHandler.sendMessage(msg);
	}

	private void writeLog(char code,String msg){
		AndroidLog.writeDebugMsg(code , ConnectionData.LOGTAG, msg);
	}

	
}
