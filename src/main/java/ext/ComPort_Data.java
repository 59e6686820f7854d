package ext;

//COM_Data: class for connect/disconnect
public class ComPort_Data {
    /**
     * Name is used for the connection and Name_display only for the list view.
     */
    public String Name;	                //setting port name
    public String Name_display; 	 //listview display name
    public boolean InUse = false;		        //port in use
    public boolean Busy = false;				//port busy
}
