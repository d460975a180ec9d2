/*
 * Thread that runs the owning Serial's readData, so the blocking reads happen here rather than in
 * the caller of start.
 */
package com.ralnerix.io;

class SerialReader extends Thread{

    Serial serial;

    SerialReader(Serial s) {
        serial=s;
    }    

    @Override
    public void run() {
        serial.readData();
    }
}
