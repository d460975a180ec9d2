import com.ralnerix.SLabsTimer;
import com.ralnerix.TriggerListener;
import com.ralnerix.modulation.analog.AM;
import com.ralnerix.sinks.FFTScope;
import com.ralnerix.sinks.Scope;
import com.ralnerix.sources.SineWave;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * A SLabsTimer drives a 1 Hz SineWave through a 10 Hz AM modulator into a Scope and an FFTScope.
 */
public class Example {
    
    public static void main(String[] args){
        SineWave message=new SineWave(1,1,0);
        AM am=new AM(1,10,0,0.8);
        Scope scope=new Scope();
        scope.setTimeDivision(0.2);
        scope.setVoltsDivision(0.5);
        // The 100 is the sampling rate in Hz the spectrum's frequency axis is built on, so it has
        // to agree with the 10 ms timer period.
        FFTScope fftScope=new FFTScope(100);
        // At 100 Hz, 512 samples span 5.12 s and give bins about 0.195 Hz apart.
        fftScope.setFFTLength(512);
        
        JFrame frame=new JFrame("AM");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(scope,BorderLayout.CENTER);
        frame.add(fftScope,BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
        
        TriggerListener listener=(id,input)->{
            double t=input[0];
            // The message and the modulator read the same t, so both stay in step.
            double y=am.output(t,message.output(t));
            scope.add(0,t,y);
            fftScope.add(0,y);
        };
        // Every 10 ms, so the FFTScope's sampling rate is 100 Hz.
        new SLabsTimer(listener,10).start();
    }
}
