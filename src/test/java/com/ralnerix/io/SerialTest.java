package com.ralnerix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnerix.TriggerListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class SerialTest {
    
    static String path=new File(System.getProperty("java.io.tmpdir"),
            "ralnerix-tty-"+ProcessHandle.current().pid()).getPath();
    static Process device;
    
    List<double[]> samples=Collections.synchronizedList(new ArrayList<double[]>());
    TriggerListener listener=(id,input)->samples.add(input);
    
    @BeforeAll
    static void startDevice() throws Exception{
        device=new ProcessBuilder("python3","stubs/serial_device.py",path)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out=new BufferedReader(new InputStreamReader(device.getInputStream()));
        assertEquals(path,out.readLine());
        System.setProperty("gnu.io.rxtx.SerialPorts",path);
    }
    
    @AfterAll
    static void stopDevice(){
        device.destroy();
    }
    
    @Test
    void streamsSamplesUntilStopped() throws InterruptedException{
        Serial serial=new Serial(listener,path,9600,2);
        serial.start();
        Thread.sleep(500);
        serial.stop();
        Thread.sleep(300);
        int received=samples.size();
        Thread.sleep(300);
        assertEquals(received,samples.size());
        assertTrue(received>20,"got "+received);
        for(int i=0;i<received;i++){
            double[] s=samples.get(i);
            assertEquals(i%2,s[0]);
            assertTrue(s[2]>=0 && s[2]<5);
            if(i>0) assertTrue(s[1]>=samples.get(i-1)[1]);
        }
    }
    
    @Test
    void doesNothingWithoutItsPort() throws InterruptedException{
        Serial serial=new Serial(listener,path+"-missing",9600,2);
        serial.start();
        Thread.sleep(200);
        serial.stop();
        assertEquals(0,samples.size());
    }
}
