#!/usr/bin/env python3
"""Stand-in for the acquisition board that com.ralnerix.io.Serial reads.

It opens a pseudo-terminal, links it at the path given as its argument, prints that path once
ready and plays the board: the first byte it gets is the number of channels (so is any later byte
other than 'S' and 'E'), 'S' starts streaming and 'E' stops it, answered by 'E','T'. While
streaming it sends a frame of samples 100 times a second, channels in order 0..n-1, each sample
two bytes, low byte first, a 10-bit reading in 0..1023; channel k is a sine of k+1 Hz.

Usage: python3 stubs/serial_device.py /tmp/ttyDEV
"""
import math
import os
import select
import signal
import sys
import time
import tty

RATE = 100.0


def main(link):
    master, slave = os.openpty()
    tty.setraw(slave)
    if os.path.lexists(link):
        os.remove(link)
    os.symlink(os.ttyname(slave), link)
    print(link, flush=True)
    channels, streaming, start, frame = 0, False, 0.0, 0
    try:
        while True:
            wait = None
            if streaming:
                wait = max(0.0, start + frame / RATE - time.monotonic())
            if select.select([master], [], [], wait)[0]:
                for b in os.read(master, 64):
                    if b == ord('S'):
                        streaming, start, frame = True, time.monotonic(), 0
                    elif b == ord('E'):
                        streaming = False
                        os.write(master, b'ET')
                    else:
                        channels = b
            elif streaming:
                t = frame / RATE
                data = bytearray()
                for k in range(channels):
                    value = round(511.5 * (1 + math.sin(2 * math.pi * (k + 1) * t)))
                    data += bytes((value & 0xFF, value >> 8))
                os.write(master, data)
                frame += 1
    finally:
        os.remove(link)


if __name__ == '__main__':
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    try:
        main(sys.argv[1])
    except KeyboardInterrupt:
        pass
