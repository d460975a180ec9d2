/*
 * Checks Serial against two serial devices run by the script stubs/serial_device.py at links in
 * the temp directory. Each script prints its link once it is ready. Serial passes each sample to
 * the listener as input. The checks read s[0] as the channel, s[1] as a time that never falls and
 * s[2] as a voltage in [0,5). Both links are listed in the gnu.io.rxtx.SerialPorts property so
 * that the RXTX library will find them.
 */
package com.ralnerix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnerix.TriggerListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class SerialTest {
    
    /**
     * The process id in the name keeps test runs that overlap from sharing a link.
     */
    static String path=new File(System.getProperty("java.io.tmpdir"),
            "ralnerix-tty-"+ProcessHandle.current().pid()).getPath();
    /**
     * endsWhenTheDeviceIsGone kills this second device, so it is kept apart from the one the other
     * tests use.
     */
    static String lostPath=path+"-lost";
    static Process device,lostDevice;
    
    List<double[]> samples=Collections.synchronizedList(new ArrayList<double[]>());
    TriggerListener listener=(id,input)->samples.add(input);
    
    @BeforeAll
    static void startDevices() throws Exception{
        device=startDevice(path);
        lostDevice=startDevice(lostPath);
        // The property is set only after both devices exist, and File.pathSeparator joins the two
        // links.
        System.setProperty("gnu.io.rxtx.SerialPorts",path+File.pathSeparator+lostPath);
    }
    
    static Process startDevice(String link) throws IOException{
        Process process=new ProcessBuilder("python3","stubs/serial_device.py",link)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out=new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Blocks until the script prints its link, so no test starts before the device is there;
        // any other first line fails the setup.
        assertEquals(link,out.readLine());
        return process;
    }
    
    @AfterAll
    static void stopDevices(){
        device.destroy();
        lostDevice.destroy();
    }
    
    @Test
    void streamsSamplesUntilStopped() throws InterruptedException{
        Serial serial=new Serial(listener,path,9600,2);
        serial.start();
        Thread.sleep(500);
        // The count is taken 300 ms after stop and checked again 300 ms later, so any sample
        // arriving late fails the test.
        serial.stop();
        Thread.sleep(300);
        int received=samples.size();
        Thread.sleep(300);
        assertEquals(received,samples.size());
        assertTrue(received>20,"got "+received);
        double top=0;
        for(int i=0;i<received;i++){
            double[] s=samples.get(i);
            // The samples alternate between channels 0 and 1.
            assertEquals(i%2,s[0]);
            // The final check, 1023/1024*5, implies the voltage is a 10-bit count scaled by
            // 5/1024, so it stays below 5.
            assertTrue(s[2]>=0 && s[2]<5);
            if(i>0) assertTrue(s[1]>=samples.get(i-1)[1]);
            if(s[0]==0) top=Math.max(top,s[2]);
        }
        // Channel 0 reaches full scale, 1023, at 0.25 s.
        assertEquals(1023/1024.0*5,top);
    }
    
    @Test
    void endsWhenTheDeviceIsGone() throws InterruptedException{
        Serial serial=new Serial(listener,lostPath,9600,2);
        serial.start();
        Thread.sleep(200);
        // The device is killed in the middle of the run, and no stop is called; the count must
        // still hold still afterwards.
        lostDevice.destroy();
        lostDevice.waitFor();
        Thread.sleep(300);
        int received=samples.size();
        Thread.sleep(300);
        assertEquals(received,samples.size());
        for(double[] s:samples){
            assertTrue(s[2]>=0);
        }
    }
    
    @Test
    void doesNothingWithoutItsPort() throws InterruptedException{
        // No device answers at this path, so no samples may arrive, and stop must still return.
        Serial serial=new Serial(listener,path+"-missing",9600,2);
        serial.start();
        Thread.sleep(200);
        serial.stop();
        assertEquals(0,samples.size());
    }
}
