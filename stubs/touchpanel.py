#!/usr/bin/env python3
"""A stand-in for the handheld's touch panel, which these machines lack.

Makes /dev/sharp_ts a FIFO and writes /etc/pointercal with fewer than seven numbers, so that
ZPenEventHandler maps panel points to the screen unchanged. It waits until the program opens the
device, then writes one pen record for each screen point of one stroke, then a pen-up record, and
removes both files. It needs root for /dev and /etc.

    python3 stubs/touchpanel.py 40,120 70,150 110,140 150,170
"""
import os
import signal
import struct
import sys

DEVICE = '/dev/sharp_ts'
CALIBRATION = '/etc/pointercal'


def record(pressure, x, y):
    # 8 bytes, little-endian: pressure, raw y, raw x, unused. The panel counts y from the
    # bottom of the 480-line screen, which ZPenEventHandler.adjust turns back.
    return struct.pack('<HHHH', pressure, 479 - y, x, 0)


def main(args):
    points = [tuple(int(n) for n in arg.split(',')) for arg in args]
    if not points:
        sys.exit('usage: touchpanel.py x,y [x,y ...]  (the screen points of one stroke)')
    # a kill, like Ctrl+C, still removes both files: a FIFO left behind stalls every later start
    signal.signal(signal.SIGTERM, lambda signum, frame: sys.exit(1))
    with open(CALIBRATION, 'x') as cal:
        cal.write('1 0 0 0 1 0\n')
    try:
        os.mkfifo(DEVICE)
        try:
            print('waiting for the program to open ' + DEVICE, flush=True)
            # opening a FIFO for writing waits for its reader
            with open(DEVICE, 'wb') as dev:
                for x, y in points:
                    dev.write(record(1, x, y))
                dev.write(record(0, *points[-1]))
            print('stroke written', flush=True)
        finally:
            os.remove(DEVICE)
    finally:
        os.remove(CALIBRATION)


if __name__ == '__main__':
    main(sys.argv[1:])
