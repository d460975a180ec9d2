/*
 * Trigger fed by a serial device through gnu.io. It opens a named port, sends the channel count as
 * one byte, and writes 'S' to begin and 'E' to halt. A SerialReader thread runs readData, which
 * decodes two-byte samples and reports channel, elapsed seconds and a voltage, cycling through the
 * channels in order. Exceptions while opening, configuring or writing are swallowed; when no port
 * opens, start and pause do nothing.
 */
package com.ralnerix.io;

import com.ralnerix.Trigger;
import com.ralnerix.TriggerListener;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public class Serial extends Trigger{

    int nchannels,channel;
    SerialPort port;
    InputStream is;
    OutputStream os;
    double ti,time;
    
    public Serial() {
        this(null,"/dev/ttyUSB0",9600,2);
    }

    public Serial(TriggerListener l,String portName,int dataRate) {
        this(l,portName,dataRate,2);
    }
    
    /**
     * The order matters: setDataRate and setNumberOfChannels use the port and output stream that
     * setPort opens.
     */
    public Serial(TriggerListener l, String portName,int dataRate,int nc) {
        setListener(l);
        setPort(portName);
        setDataRate(dataRate);
        setNumberOfChannels(nc);
    }
    
    /**
     * Scans every port the library lists, printing each name, and opens the first serial port
     * whose name equals portName; with no match port stays null.
     */
    public final void setPort(String portName){
        port=null;
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
        while(portList.hasMoreElements()){
            CommPortIdentifier portId=(CommPortIdentifier) portList.nextElement();
            System.out.println(portId.getName());
            if(portId.getPortType()==CommPortIdentifier.PORT_SERIAL){
                if(portId.getName().equals(portName)){
                    try {
                        // Opens with a 2000 ms timeout, then waits 2 s before taking both streams.
                        port=(SerialPort) portId.open("SLabsSerial",2000);
                        Thread.sleep(2000);
                        is=port.getInputStream();
                        os=port.getOutputStream();
                    } catch (Exception ex) {}
                    break;
                }
            }
        }
    }
    
    /**
     * Configures 8 data bits, 1 stop bit and no parity at the given rate.
     */
    public final void setDataRate(int dataRate){
        if(port!=null){
            try {
                port.setSerialPortParams(dataRate,
                        SerialPort.DATABITS_8,
                        SerialPort.STOPBITS_1,
                        SerialPort.PARITY_NONE);
            } catch (Exception ex) {}
        }
    }
    
    /**
     * OutputStream.write sends only the low 8 bits of nc. On success, the next sample counts as
     * channel 0; if the write throws, both fields keep their old values.
     */
    public final void setNumberOfChannels(int nc){
        try {
            os.write(nc);
            nchannels=nc;
            channel=0;
        } catch (Exception ex) {}
    }

    @Override
    public void start() {
        if(port!=null){
            // ti marks time zero for the elapsed seconds that readData reports.
            ti=System.nanoTime();
            try {
                os.write('S');
                SerialReader reader=new SerialReader(this);
                reader.start();
            } catch (Exception ex) {}
        }
    }

    @Override
    public void stop() {
        pause();
    }
    
    @Override
    public void pause() {
        if(port!=null){
            try {
                // The reader thread is not touched here; it leaves its loop only on the end
                // conditions in readData.
                os.write('E');
            } catch (Exception ex) {}
        }
    }

    @Override
    public void step() {
        // Always throws, because values arrive only through the reader thread.
        throw new UnsupportedOperationException("No soportado.");
    }
    
    void readData(){
        boolean read=true;
        int data;
        try{
            while(read){
                // The low byte comes first, then the high byte: bytes 0 then 2 give 2*256+0 = 512.
                data=is.read();
                data=is.read()*256+data;
                // Values from 0 to 1023, the 10-bit full scale, are samples. Volts are
                // data/1024*5, so 512 gives 2.5 V.
                if(data>=0 && data<=1023){
                    if(getListener()!=null){
                        // Seconds since start, taken from System.nanoTime differences.
                        time=(System.nanoTime()-ti)/1e9;
                        getListener().step(getId(),
                                channel,
                                time,
                                ((float) data)/1024*5);
                    }
                    // With nchannels 2, samples alternate between channels 0 and 1; values outside
                    // 0..1023 do not advance the channel, while a missing listener does not stop
                    // it.
                    channel++;
                    if(channel==nchannels) channel=0;
                }else{
                    // End of stream (read gives -1, so data is negative) ends the loop; a stream
                    // error leaves it through the catch.
                    if(data<0 || (data%256=='E' && data/256=='T')) read=false;
                }
            }
        }catch(Exception e){}
    }
    
}
